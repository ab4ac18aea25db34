package com.norlevik.hdms.app.ui.main.approve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.approve.ApproveDetail;
import com.norlevik.hdms.app.model.approve.ApproveEstFees;
import com.norlevik.hdms.app.model.approve.ApprovePhase;
import com.norlevik.hdms.app.model.approve.ApproveRecord;
import com.norlevik.hdms.app.model.approve.ApproveTarget;
import com.norlevik.hdms.app.model.approve.EnrollOutField;
import com.norlevik.hdms.app.model.train.TrainContract;
import com.norlevik.hdms.app.model.train.TrainFile;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.HttpRequest;
import com.norlevik.hdms.app.network.HttpResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.approval.GetApprovalDetailRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivityType;
import com.norlevik.hdms.app.ui.widget.CustomItemLayout;
import com.norlevik.hdms.app.ui.widget.EmailTextView;
import com.norlevik.hdms.app.ui.widget.PhoneTextView;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TTShowMoreDialog;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

public class ApproveDetailActivity extends BaseActivity {


    public static final String Intent_ApproveDetailActivity_EID = "Intent_ApproveDetailActivity_EID";
    public static final String Intent_ApproveDetailActivity_name = "Intent_ApproveDetailActivity_name";
    public static final String Intent_ApproveDetailActivity_param = "Intent_ApproveDetailActivity_param";
    public static final String Intent_ApproveDetailActivity_class_name = "Intent_ApproveDetailActivity_class_name";

    public static final int RequestCode_ApproveDetailActivity_Approved = 401;
    public static final String Intent_ApproveDetailActivity_from_manage = "Intent_ApproveDetailActivity_from_manage";
    public static final String Requesting = "requesting";
    private boolean fromManage = false;
    private String eid;
    private String param;

    private ApproveDetail detail;

    private ScrollView approvalScrollView;
    private RoundImageView approveDetailRequesterAvatar;
    private TextView approveDetailRequesterUserTextview;
    private TextView approveDetailRequesterDateTextview;
    private TextView approveDetailRequesterDeptTextview;
    private PhoneTextView approveDetailRequesterMobileTextview;
    private EmailTextView approveDetailRequesterEmailTextview;

    private TextView approveDetailTargetFirstTextview;
    private TextView approveDetailTargetSecondTextview;
    private TextView approveDetailTargetTotalTextview;
    private TextView approveDetailTargetRemindTextview;
    private TextView approveDetailTargetThirdTextview;
    private TextView approveDetailTargetForthtextview;
    private TextView approveDetailTargetFivetextview;
    private View approvalDetailEstfeesExistLine;

    private ExpandableTextView approveDetailTargetDesTextview;
    private RoundTextView approveDetailTargetActiontextview;
    private LinearLayout approvalDetailEstFeesLayout;
    private LinearLayout enrollmentExternalLayout;
    private CustomItemLayout approveDetailTargetTitle;
    private LinearLayout approvalDetailRecordLayout;
    private TextView approvalDetailBack;
    private TextView approvalDetailRefuse;
    private TextView approvalDetailApprove;
    private LinearLayout approvalDetailBottom;
    private View approvalDetailBottomMarginLeft;

    private ImageView approvalDetailResultTipIcon;
    private TextView approvalDetailResultTipTextView;
    private RelativeLayout approvalDetailResultView;

    private RelativeLayout requesterLayout;

    private String name;
    private String class_name;
    private TextView tipsTextView;
    private TextView cancelDetailApprove;
    private LinearLayout fiveLayout;
    private TextView usedTextView;
    private TextView estUsedTextView;
    private TextView estRemainsTextView;
    private RelativeLayout infoLayout;
    private LinearLayout phaseLayout;
    private LinearLayout phaseContentLayout;
    private LinearLayout approvalDetailFileLayout;
    private LinearLayout approvalDetailFilesLayout;
    private LinearLayout estFeeSumLayout;
    private TextView estFeeSumTextview;
    private TextView scheduledTextView;

    private void cancel() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setPositiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startProgressDialog("取消中", false);
                if (detail.getTarget().getType().equalsIgnoreCase("enrollment")) {
                    ApiManager.getInstance().cancelApprove(detail.getTarget().getTarget_eid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult result) {
                            dismissProgressDialog();
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                ToastUtil.showErrorShortToast2(ApproveDetailActivity.this, result.getErrorMessage());
                            }
                        }
                    });
                } else if (detail.getTarget().getType().equalsIgnoreCase("leave")) {
                    ApiManager.getInstance().cancelLeaveApprove(detail.getTarget().getTarget_eid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult result) {
                            dismissProgressDialog();
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                ToastUtil.showErrorShortToast2(ApproveDetailActivity.this, result.getErrorMessage());
                            }
                        }
                    });
                }
            }
        });
        dialog.setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setMessage("取消之后不可再次申请，是否取消申请？");
        dialog.show();
    }

    private void back() {
        Intent intent = new Intent(this, ApproveSubmitActivity.class);
        intent.putExtra("Intent_ApproveSubmitActivity_Eid", eid);
        intent.putExtra("Intent_ApproveSubmitActivity_Type", 3);
        startActivity(intent);
    }

    private void refuse() {
        Intent intent = new Intent(this, ApproveSubmitActivity.class);
        intent.putExtra("Intent_ApproveSubmitActivity_Eid", eid);
        intent.putExtra("Intent_ApproveSubmitActivity_Type", 2);
        startActivity(intent);
    }

    private void approve(TextView textView) {
        if (detail.isChecker() && detail.getTarget().getType().equalsIgnoreCase("order") &&
                Float.valueOf(detail.getTarget().getPrice()) > Float.valueOf(detail.getTarget().getBalance())) {
            showAlert(this, "提示：公司账户余额不足，如需审批同意，请联系培训管理员充值。");
            return;
        }
        if (textView.getText().toString().equalsIgnoreCase("同 意")) {
            Intent i = new Intent(this, ApproveSubmitActivity.class);
            i.putExtra("Intent_ApproveSubmitActivity_Eid", eid);
            i.putExtra("Intent_ApproveSubmitActivity_Type", 1);
            startActivity(i);
        } else {
//            preview + release
            if (detail.getTarget().getType().equalsIgnoreCase("edoc")) {
                Intent i = new Intent(this, ApprovePreReleaseEDataActivity.class);
                i.putExtra("Intent_ApprovePreReleaseEDataActivity_Eid", detail.getTarget().getTarget_eid());
                startActivity(i);
            } else {
                Intent i = new Intent(this, ApprovePreReleaseCourseActivity.class);
                i.putExtra("Intent_ApprovePreReleaseCourseActivity_cp_eid", detail.getTarget().getBase_eid());
                i.putExtra("Intent_ApprovePreReleaseCourseActivity_Target", detail.getTarget());
                startActivity(i);
            }
        }
    }

    private void preView() {
        if (detail.getTarget().getType().equalsIgnoreCase("order")) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("Intent_OrderDetailActivity_EID", detail.getTarget().getEid());
            intent.putExtra("Intent_OrderDetailActivity_Type", OrderDetailActivityType.OrderDetailActivityTypeView.ordinal());
            startActivity(intent);
        } else if (detail.getTarget().getType().equalsIgnoreCase("edoc")) {
            FileUtil.viewFile(this, detail.getTarget().getUrl(), detail.getTarget().getName());
        } else {
            Intent intent = new Intent(this, CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_RosterId", detail.getTarget().getEid());
            intent.putExtra("Intent_CourseDetailActivity_Open", true);
            intent.putExtra("Intent_CourseDetailActivity_Type", 3);
            if (detail.isChecker()) {
                intent.putExtra("Intent_CourseDetailActivity_IgnoreLearnInOrder", true);
            }
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        if (fromManage) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.approval_detail_layout;
    }

    @Override
    protected void bindView() {
        tipsTextView = (TextView) findViewById(R.id.approval_detail_tips_textview);
        approvalDetailBack = (TextView) findViewById(R.id.approval_detail_back);
        approvalDetailRefuse = (TextView) findViewById(R.id.approval_detail_refuse);
        approvalDetailApprove = (TextView) findViewById(R.id.approval_detail_approve);
        cancelDetailApprove = (TextView) findViewById(R.id.approval_detail_cancel);

        approvalDetailResultView = (RelativeLayout) findViewById(R.id.approval_detail_result_view);
        approvalDetailResultTipIcon = (ImageView) findViewById(R.id.approval_detail_result_tip_icon);
        approvalDetailResultTipTextView = (TextView) findViewById(R.id.approval_detail_result_tip_textview);

        approvalDetailBottom = (LinearLayout) findViewById(R.id.approval_detail_bottom);
        approvalDetailBottomMarginLeft = findViewById(R.id.approval_detail_bottom_margin_left);

        approveDetailRequesterAvatar = (RoundImageView) findViewById(R.id.approve_detail_requester_avatar);
        approveDetailRequesterUserTextview = (TextView) findViewById(R.id.approve_detail_requester_user_textview);
        approveDetailRequesterDateTextview = (TextView) findViewById(R.id.approve_detail_requester_date_textview);
        approveDetailRequesterDeptTextview = (TextView) findViewById(R.id.approve_detail_requester_dept_textview);
        approveDetailRequesterMobileTextview = (PhoneTextView) findViewById(R.id.approve_detail_requester_mobile_textview);
        approveDetailRequesterEmailTextview = (EmailTextView) findViewById(R.id.approve_detail_requester_email_textview);

        approveDetailTargetFirstTextview = (TextView) findViewById(R.id.approve_detail_target_first_textview);
        approveDetailTargetSecondTextview = (TextView) findViewById(R.id.approve_detail_target_second_textview);
        approveDetailTargetTotalTextview = (TextView) findViewById(R.id.approve_detail_target_total_textview);
        approveDetailTargetRemindTextview = (TextView) findViewById(R.id.approve_detail_target_remind_textview);
        approveDetailTargetThirdTextview = (TextView) findViewById(R.id.approve_detail_target_third_textview);
        estFeeSumLayout = (LinearLayout) findViewById(R.id.approval_detail_estFee_sum_layout);
        estFeeSumTextview = (TextView) findViewById(R.id.approval_detail_estFee_sum_textview);
        approveDetailTargetForthtextview = (TextView) findViewById(R.id.approve_detail_target_forthtextview);
        approveDetailTargetFivetextview = (TextView) findViewById(R.id.approve_detail_target_fivetextview);
        approvalDetailEstfeesExistLine = findViewById(R.id.approval_detail_estfees_exist_line);

        approveDetailTargetTitle = (CustomItemLayout) findViewById(R.id.approve_detail_target_title);

        approvalDetailRecordLayout = (LinearLayout) findViewById(R.id.approval_detail_record_layout);
        approvalDetailEstFeesLayout = (LinearLayout) findViewById(R.id.approval_detail_estFees_layout);
        approvalDetailFileLayout = (LinearLayout) findViewById(R.id.approval_detail_file_layout);
        approvalDetailFilesLayout = (LinearLayout) findViewById(R.id.approval_detail_files_layout);


        approveDetailTargetDesTextview = (ExpandableTextView) findViewById(R.id.approve_detail_target_des_textview);
        approveDetailTargetActiontextview = (RoundTextView) findViewById(R.id.approve_detail_target_actiontextview);
        approvalScrollView = (ScrollView) findViewById(R.id.approval_detail_scrollview);

        fiveLayout = (LinearLayout) findViewById(R.id.approve_detail_target_fiveLayout);
        usedTextView = (TextView) findViewById(R.id.approve_detail_target_used_textview);
        estUsedTextView = (TextView) findViewById(R.id.approve_detail_target_estUsed_textview);

        estRemainsTextView = (TextView) findViewById(R.id.approve_detail_target_estRemains_textview);

        enrollmentExternalLayout = (LinearLayout) findViewById(R.id.approve_detail_enrollment_external_layout);
        requesterLayout = (RelativeLayout) findViewById(R.id.approve_detail_requester_layout);
        infoLayout = (RelativeLayout) findViewById(R.id.approve_detail_info_layout);

        phaseLayout = (LinearLayout) findViewById(R.id.approval_detail_phase_layout);
        phaseContentLayout = (LinearLayout) findViewById(R.id.approval_detail_phase_content_layout);
        scheduledTextView = (TextView) findViewById(R.id.approve_detail_target_scheduled_textview);

        findViewById(R.id.approval_detail_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.approval_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        findViewById(R.id.approval_detail_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
        approvalDetailApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approve(approvalDetailApprove);
            }
        });
        approveDetailTargetActiontextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preView();
            }
        });
    }

    @Override
    protected void initView() {
        eid = getIntent().getStringExtra(Intent_ApproveDetailActivity_EID);
        name = getIntent().getStringExtra(Intent_ApproveDetailActivity_name);
        param = getIntent().getStringExtra(Intent_ApproveDetailActivity_param);
        class_name = getIntent().getStringExtra(Intent_ApproveDetailActivity_class_name);
        fromManage = getIntent().getBooleanExtra(Intent_ApproveDetailActivity_from_manage, false);
        setTitle(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", true);
        new GetApprovalDetailRequest(eid, class_name, param).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult result) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (result != null) {
                            if (result.getStatusCode() == NetResult.ERROR_CODE){
                                ToastUtil.showLongToast("对应的审批已经删除，不用审批");
                                finish();
                            }else if (result.getStatusCode() == -2) {
                                ToastUtil.showLongToast("审批对象为空或找不到审批对象");
                                finish();
                            }else if (result.getObject() != null) {
                                showContent();
                                try {
                                    detail = JSON.parseObject(result.getObject().toString(), ApproveDetail.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (detail == null) {
                                    ToastUtil.showErrorShortToast("数据获取出错，请重试");
                                    return;
                                }
                                if (!TextUtils.isEmpty(detail.getTarget().getName())) {
                                    setTitle(detail.getTarget().getName());
                                }
//                                设置按钮的状态
                                if (detail.getStatus() > 0) {
                                    approvalDetailApprove.setEnabled(false);
                                    approvalDetailRefuse.setEnabled(false);
                                    if (detail.getTarget().getType().equalsIgnoreCase("assignable")) {
                                        approvalDetailBack.setVisibility(View.VISIBLE);
                                        approvalDetailBack.setEnabled(false);
                                    } else {
                                        approvalDetailBack.setVisibility(View.GONE);
                                    }

//                                    发布微课
                                    if (detail.getTarget().getType().equalsIgnoreCase("easycourse")) {
                                        if (detail.getTarget().isPassed()
                                                && !detail.getTarget().isReleased()
                                                && !TextUtils.isEmpty(detail.getTarget().getBase_eid())) {
//                                            发布审批
                                            if (detail.isLastChecker()) {
                                                approvalDetailApprove.setText("发 布");
                                                approvalDetailApprove.setEnabled(true);
                                            }
                                        }
                                    }
//                                    课程申请和微课申请允许驳回
                                    if (detail.getTarget().getType().equalsIgnoreCase("rosterrequest") || detail.getTarget().getType().equalsIgnoreCase("easycourse")) {
                                        approvalDetailBack.setVisibility(View.VISIBLE);
                                        approvalDetailBack.setEnabled(true);
                                        approvalDetailRefuse.setVisibility(View.GONE);
                                    }else {
                                        approvalDetailBack.setVisibility(View.GONE);
                                        approvalDetailRefuse.setVisibility(View.VISIBLE);
                                    }
                                } else if (detail.getStatus() == 0) {
                                    approvalDetailApprove.setEnabled(true);
                                    approvalDetailRefuse.setEnabled(true);
//                                    如果支持打回，设置可以打回可见
                                    if (detail.getTarget().getType().equalsIgnoreCase("assignable")) {
                                        approvalDetailBack.setVisibility(View.VISIBLE);
                                        approvalDetailBack.setEnabled(true);
                                    } else {
                                        approvalDetailBack.setVisibility(View.GONE);
                                    }
                                    if (detail.getTarget().getType().equalsIgnoreCase("easycourse")) {
                                        approvalDetailBack.setVisibility(View.VISIBLE);
                                        approvalDetailBack.setEnabled(true);
                                        approvalDetailRefuse.setVisibility(View.GONE);
                                    }
                                    if (detail.getTarget().getType().equalsIgnoreCase("order")) {
                                        approvalDetailBack.setVisibility(View.GONE);
                                        approvalDetailRefuse.setVisibility(View.VISIBLE);
                                        setTitle("公司申请付费");
                                    }
                                }
//                                判断图层是否可见
                                if (!detail.isChecker()) {
                                    approvalDetailBottom.setVisibility(View.GONE);
                                    approvalDetailBottomMarginLeft.setVisibility(View.GONE);

                                    if (detail.getTarget().getType().equalsIgnoreCase("enrollment")
                                            || detail.getTarget().getType().equalsIgnoreCase("leave")) {
                                        cancelDetailApprove.setVisibility(View.VISIBLE);
                                        if (detail.getTarget().getType().equalsIgnoreCase("leave")) {
                                            tipsTextView.setVisibility(View.GONE);
                                        } else if (detail.getTarget().getType().equalsIgnoreCase("enrollment")) {
                                            tipsTextView.setVisibility(View.VISIBLE);
                                            tipsTextView.setText("提示：在培训开始日期之前，您可以取消当前的培训申请，取消之后不可再次申请。已开始或失效的培训不可取消报名申请。");
                                        }
                                        ButtonUtil.setInputButtonStateNormal(cancelDetailApprove, detail.getTarget().isEnrollCancelable());
                                    } else {
                                        cancelDetailApprove.setVisibility(View.GONE);
                                        tipsTextView.setVisibility(View.GONE);
                                    }

                                } else {
//                                    非当前层
                                    if (!detail.isCurrent()) {
                                        approvalDetailBack.setEnabled(false);
                                        approvalDetailRefuse.setEnabled(false);
                                        if (approvalDetailApprove.getText().toString().equalsIgnoreCase("同 意")) {
                                            approvalDetailApprove.setEnabled(false);
                                        }
                                    }
                                    if (detail.getTarget().getType().equalsIgnoreCase("order")) {
                                        if (Float.valueOf(detail.getTarget().getPrice()) > Float.valueOf(detail.getTarget().getBalance())) {
                                            tipsTextView.setVisibility(View.VISIBLE);
                                            tipsTextView.setText("提示：公司账户余额不足，如需审批同意，请联系培训管理员充值。");
                                        }
                                    }
                                }

//                                审批结果最上面一栏
                                switch (detail.getStatus()) {
                                    case 0: {
//                                        等待审批
                                        approvalDetailResultTipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_approve_wait));
                                    }
                                    break;
                                    case 11: {
                                        //审批中
                                        approvalDetailResultTipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_approve_ing));
                                    }
                                    break;
                                    case 1: {
//                                        审批通过
                                        approvalDetailResultTipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_approve_pass));
                                    }
                                    break;
                                    case 2: {
//                                        审批不通过
                                        approvalDetailResultTipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_approve_fail));
                                    }
                                    break;
                                    case 3: {
//                                        打回
                                        approvalDetailResultTipIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_approve_reject));
                                    }
                                    break;
                                }
                                approvalDetailResultTipTextView.setText(detail.getStatusLabel());
//                                申请者信息
//                                外部报名
                                if (detail.getTarget().getType().equalsIgnoreCase("enrollment")
                                        && detail.getTarget().isExternal()
                                        && detail.getTarget().getContentType() == 1) {
                                    enrollmentExternalLayout.setVisibility(View.VISIBLE);
                                    requesterLayout.setVisibility(View.GONE);
                                    enrollmentExternalLayout.removeAllViews();
                                    for (EnrollOutField field : detail.getTarget().getEnrollOutFields()) {
                                        View view = View.inflate(ApproveDetailActivity.this, R.layout.enrollment_external_item_layout, null);
                                        TextView desTextView = (TextView) view.findViewById(R.id.enrollment_external_item_des_textview);
                                        desTextView.setText(field.getLabel() + "：" + field.getContent());
                                        enrollmentExternalLayout.addView(view);
                                    }
                                } else {
//                                    申请人信息
                                    enrollmentExternalLayout.setVisibility(View.GONE);
                                    requesterLayout.setVisibility(View.VISIBLE);
                                    ImageLoaderUtil.displayAvatarImage(detail.getRequester().getImage(), approveDetailRequesterAvatar);
                                    approveDetailRequesterAvatar.setCircle();
                                    approveDetailRequesterMobileTextview.setPhone(detail.getRequester().getPhone());
                                    approveDetailRequesterEmailTextview.setEmail(detail.getRequester().getEmail());
                                    if (detail.getRequester() != null && !detail.getRequester().getPhone().isEmpty()) {
                                        approveDetailRequesterMobileTextview.setEnabled(true);
                                    } else {
                                        approveDetailRequesterMobileTextview.setEnabled(false);
                                    }

                                    if (detail.getRequester() != null && !detail.getRequester().getEmail().isEmpty()) {
                                        approveDetailRequesterEmailTextview.setEnabled(true);
                                    } else {
                                        approveDetailRequesterEmailTextview.setEnabled(false);
                                    }
                                }

                                approveDetailRequesterUserTextview.setText(detail.getRequester().getName());
                                approveDetailRequesterDeptTextview.setText(detail.getRequester().getDept());
                                approveDetailRequesterDateTextview.setText(detail.getTarget().getCreation().replace("-", "/"));

//                                请求内容
                                if (detail.getTarget().getType().equalsIgnoreCase("assignable")) {
                                    approveDetailTargetTitle.getCustomItemTextview().setText("培训基本信息");
                                    approveDetailTargetFirstTextview.setText("培训名称：" + detail.getTarget().getName());
                                    approveDetailTargetSecondTextview.setText("培训日期：" + detail.getTarget().getBegin().replace("-", "/"));
                                    if (detail.getTarget().getBudget().getValid().equalsIgnoreCase("false")) {
                                        approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                        approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    } else {
                                        approveDetailTargetTotalTextview.setVisibility(View.VISIBLE);
                                        approveDetailTargetRemindTextview.setVisibility(View.VISIBLE);
                                        String totalFeeString = "部门总预算：<font color=#ce0000>￥" + detail.getTarget().getBudget().getTotal() + "</font>";
                                        approveDetailTargetTotalTextview.setText(Html.fromHtml(totalFeeString));
                                    }
                                    approvalDetailEstFeesLayout.removeAllViews();
//                                        判断是否是外部的培训申请
                                    if (!detail.getTarget().isExternal()) {
                                        String remindFeeString = "实际剩余预算：<font color=#ce0000>￥" + detail.getTarget().getBudget().getRemains() + "</font>";
                                        approveDetailTargetForthtextview.setText("培训学员：" + detail.getTarget().getStudents());
                                        fiveLayout.setVisibility(View.VISIBLE);
                                        String usedFeeString = "实际发生费用：<font color=#ce0000>￥" + detail.getTarget().getBudget().getUsed() + "</font>";
                                        usedTextView.setText(Html.fromHtml(remindFeeString));
                                        approveDetailTargetRemindTextview.setText(Html.fromHtml(usedFeeString));
                                        String estUsedFeeString = "其它培训预估费用：<font color=#ce0000>￥" + detail.getTarget().getBudget().getEstUsed() + "</font>";
                                        estUsedTextView.setText(Html.fromHtml(estUsedFeeString));
                                        String estRemindFeeString = "预估剩余预算：<font color=#036EB7>￥" + detail.getTarget().getBudget().getEstRemains() + "</font>";
                                        estRemainsTextView.setText(Html.fromHtml(estRemindFeeString));
                                        String estFeeString = "本次培训预估费用：<font color=#036EB7>￥" + detail.getTarget().getEst_fee() + "</font>";
                                        estFeeSumLayout.setVisibility(View.VISIBLE);
                                        estFeeSumTextview.setText(Html.fromHtml(estFeeString));
                                        approveDetailTargetThirdTextview.setVisibility(View.GONE);
                                        if (!detail.getTarget().getEstFees().isEmpty()) {
                                            approvalDetailEstfeesExistLine.setVisibility(View.VISIBLE);
                                        }
                                        fiveLayout.setVisibility(View.VISIBLE);
//                                            逐项显示所有的费用
                                        for (int i = 0; i < detail.getTarget().getEstFees().size(); i++) {
                                            ApproveEstFees fees = detail.getTarget().getEstFees().get(i);
                                            View view = View.inflate(ApproveDetailActivity.this, R.layout.approve_detail_estfee_layout, null);
                                            TextView feeTextView = (TextView) view.findViewById(R.id.approval_detail_estfees_fee);
                                            TextView feeInfoTextView = (TextView) view.findViewById(R.id.approval_detail_estfees_feeInfo);
                                            View underLineView = view.findViewById(R.id.approval_detail_estfees_underView);
                                            feeTextView.setText(fees.getName() + "：￥" + StrUtils.formatTwoDecimals(fees.getCost()));
                                            feeInfoTextView.setText(fees.getName() + "说明：" + fees.getDesc());
                                            if (i != detail.getTarget().getEstFees().size() - 1) {
                                                underLineView.setVisibility(View.GONE);
                                            }
                                            approvalDetailEstFeesLayout.addView(view);
                                        }

                                        if (detail.getTarget().getBudget().getValid().equalsIgnoreCase("false")) {
                                            approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                            usedTextView.setVisibility(View.GONE);
                                            approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                            estUsedTextView.setVisibility(View.GONE);
                                            estRemainsTextView.setVisibility(View.GONE);
                                        } else {
                                            approveDetailTargetTotalTextview.setVisibility(View.VISIBLE);
                                            usedTextView.setVisibility(View.VISIBLE);
                                            approveDetailTargetRemindTextview.setVisibility(View.VISIBLE);
                                            estUsedTextView.setVisibility(View.VISIBLE);
                                            estRemainsTextView.setVisibility(View.VISIBLE);
                                        }

                                    } else {
//                                            外训信息
                                        String remindFeeString = "剩余预算：<font color=#ce0000>￥" + detail.getTarget().getBudget().getRemains() + "</font>";
                                        approveDetailTargetRemindTextview.setText(Html.fromHtml(remindFeeString));
                                        String enrollmentFeeString = "培训费用：<font color=#0047FF>￥" + StrUtils.formatTwoDecimals(detail.getTarget().getEnrollmentFee()) + "</font>";
                                        approveDetailTargetThirdTextview.setText(Html.fromHtml(enrollmentFeeString));
                                        approveDetailTargetForthtextview.setText("参加人数：" + detail.getTarget().getStudents());
//                                          培训费用项目不为空
                                        if (!detail.getTarget().getTrainingFees().isEmpty()) {
                                            approvalDetailEstfeesExistLine.setVisibility(View.VISIBLE);
                                        }

                                        fiveLayout.setVisibility(View.GONE);
//                                            逐项显示所有的费用
                                        for (int i = 0; i < detail.getTarget().getTrainingFees().size(); i++) {
                                            ApproveEstFees fees = detail.getTarget().getTrainingFees().get(i);
                                            View view = View.inflate(ApproveDetailActivity.this, R.layout.approve_detail_estfee_layout, null);
                                            TextView feeTextView = (TextView) view.findViewById(R.id.approval_detail_estfees_fee);
                                            TextView feeInfoTextView = (TextView) view.findViewById(R.id.approval_detail_estfees_feeInfo);
                                            View underLineView = view.findViewById(R.id.approval_detail_estfees_underView);
                                            feeTextView.setText(fees.getName() + "：￥" + StrUtils.formatTwoDecimals(fees.getCost()));
                                            feeInfoTextView.setText(fees.getName() + "说明：" + fees.getDesc());
                                            if (i != detail.getTarget().getTrainingFees().size() - 1) {
                                                underLineView.setVisibility(View.GONE);
                                            }
                                            approvalDetailEstFeesLayout.addView(view);
                                        }
                                    }

//                                    阶段课程
                                    if (detail.getTarget().getPhases() != null && detail.getTarget().getPhases().size() > 0) {
                                        phaseLayout.setVisibility(View.VISIBLE);
                                        phaseContentLayout.removeAllViews();
                                        for (int i = 0; i < detail.getTarget().getPhases().size(); i++) {
                                            ApprovePhase phase = detail.getTarget().getPhases().get(i);
                                            View view = View.inflate(ApproveDetailActivity.this, R.layout.approve_detail_phase_layout, null);
                                            TextView phaseNameTextview = (TextView) view.findViewById(R.id.approval_detail_phase_name_textview);
                                            TextView phaseTimeTextview = (TextView) view.findViewById(R.id.approval_detail_phase_time_textview);
                                            TextView phaseLectureTextview = (TextView) view.findViewById(R.id.approval_detail_phase_lectures_textview);
                                            phaseNameTextview.setText(phase.getName());
                                            phaseTimeTextview.setText("时间：" + phase.getBegin() + " " + phase.getBbh() + "-" + phase.getEeh());
                                            phaseLectureTextview.setText(phase.getTags());
                                            phaseContentLayout.addView(view);
                                        }
                                    }


                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.GONE);
                                    scheduledTextView.setVisibility(View.VISIBLE);
                                    scheduledTextView.setText(String.format(Locale.CHINA, "计划内外：%s", detail.getTarget().getScheduled()));
                                } else if (detail.getTarget().getType().equalsIgnoreCase("rosterrequest")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("申请在线课程信息");
                                    approveDetailTargetFirstTextview.setText("课程名称：" + detail.getTarget().getName());
                                    String des = StrUtils.delHTMLTag(detail.getTarget().getDes());
                                    approveDetailTargetDesTextview.setText("课程简介：" + des);
                                    approveDetailTargetSecondTextview.setVisibility(View.GONE);
                                    approveDetailTargetThirdTextview.setVisibility(View.GONE);
                                    approveDetailTargetForthtextview.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                } else if (detail.getTarget().getType().equalsIgnoreCase("enrollment")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.GONE);
                                    if (detail.getTarget().getContentType() == 1) {
                                        approveDetailTargetTitle.getCustomItemTextview().setText("报名申请信息");
                                        approveDetailTargetFirstTextview.setText("报名名称：" + detail.getTarget().getName());
                                        approveDetailTargetSecondTextview.setText("申请时间：" + detail.getTarget().getTime());
                                        if (detail.getTarget().isLimitSeats()) {
                                            approveDetailTargetForthtextview.setVisibility(View.VISIBLE);
                                            approveDetailTargetThirdTextview.setText("报名人数上限：" + detail.getTarget().getSeats());
                                            approveDetailTargetForthtextview.setText("候补人数：" + detail.getTarget().getCandidates());
                                        } else {
                                            approveDetailTargetForthtextview.setVisibility(View.GONE);
                                            approveDetailTargetThirdTextview.setText("报名人数上限：无限制");
                                        }
                                        approveDetailTargetFivetextview.setText("当前已同意人数：" + detail.getTarget().getEnrolledSize());
                                        approveDetailTargetFivetextview.setVisibility(View.VISIBLE);
                                    } else {
                                        if (detail.getTarget().getPlan_type().equalsIgnoreCase("Assignable")) {
                                            approveDetailTargetTitle.getCustomItemTextview().setText("培训基本信息");
                                            approveDetailTargetFirstTextview.setText("培训名称：" + detail.getTarget().getName());
                                            approveDetailTargetSecondTextview.setText("培训日期：" + detail.getTarget().getBegin().replace("-", "/"));
                                            approveDetailTargetThirdTextview.setVisibility(View.GONE);
                                            approveDetailTargetForthtextview.setVisibility(View.GONE);
                                        } else if (detail.getTarget().getPlan_type().equalsIgnoreCase("EnrollProj")) {
                                            approveDetailTargetTitle.getCustomItemTextview().setText("报名项目基本信息");
                                            approveDetailTargetFirstTextview.setText("课程名称：" + detail.getTarget().getName());
                                            approveDetailTargetSecondTextview.setText("报名开始日期：" + detail.getTarget().getEnroll_begin().replace("-", "/"));
                                            approveDetailTargetThirdTextview.setText("报名结束日期：" + detail.getTarget().getEnroll_end().replace("-", "/"));
                                            approveDetailTargetForthtextview.setVisibility(View.GONE);
                                        } else if (detail.getTarget().getPlan_type().equalsIgnoreCase("LivePlan")) {
                                            approveDetailTargetTitle.getCustomItemTextview().setText("报名项目基本信息");
                                            approveDetailTargetFirstTextview.setText("培训名称：" + detail.getTarget().getName());
                                            approveDetailTargetSecondTextview.setText("报名开始日期：" + detail.getTarget().getEnroll_begin().replace("-", "/"));
                                            approveDetailTargetThirdTextview.setText("报名结束日期：" + detail.getTarget().getEnroll_end().replace("-", "/"));
                                            approveDetailTargetForthtextview.setVisibility(View.GONE);
                                        }
                                    }

                                } else if (detail.getTarget().getType().equalsIgnoreCase("cert")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("证书申请基本信息");
                                    approveDetailTargetFirstTextview.setText("证书名称：" + detail.getTarget().getName());
                                    approveDetailTargetSecondTextview.setText("证书类型：" + detail.getTarget().getCerttype());
//                                        拼接关联的培训计划
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (String str : detail.getTarget().getLinked()) {
                                        if (str.equalsIgnoreCase(detail.getTarget().getLinked().get(detail.getTarget().getLinked().size() - 1))) {
                                            stringBuffer.append(str);
                                        } else {
                                            stringBuffer.append(str);
                                            stringBuffer.append("，");
                                        }
                                    }
                                    approveDetailTargetThirdTextview.setText("关联的培训计划：" + stringBuffer.toString());
                                    approveDetailTargetForthtextview.setVisibility(View.GONE);
                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                } else if (detail.getTarget().getType().equalsIgnoreCase("leave")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("请假与外出基本信息");
                                    approveDetailTargetFirstTextview.setText("开始时间：" + detail.getTarget().getBegin());
                                    approveDetailTargetSecondTextview.setText("预计结束时间：" + detail.getTarget().getEnd());
                                    approveDetailTargetThirdTextview.setText("类型：" + detail.getTarget().getLeave_type());
                                    approveDetailTargetForthtextview.setText("理由：" + detail.getTarget().getReason());
                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                } else if (detail.getTarget().getType().equalsIgnoreCase("easycourse")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("微课程申请基本信息");
                                    approveDetailTargetFirstTextview.setVisibility(View.GONE);
                                    approveDetailTargetSecondTextview.setVisibility(View.GONE);
                                    approveDetailTargetThirdTextview.setVisibility(View.GONE);
                                    approveDetailTargetForthtextview.setVisibility(View.GONE);
                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                    infoLayout.removeAllViews();
                                    View view = LayoutInflater.from(ApproveDetailActivity.this).inflate(R.layout.approve_target_course_layout, infoLayout, false);
                                    infoLayout.addView(view);
                                    TextView nameTextView = (TextView) view.findViewById(R.id.approve_target_course_name_textview);
                                    TextView typeTextView = (TextView) view.findViewById(R.id.approve_target_course_type_textview);
                                    TextView targetTextView = (TextView) view.findViewById(R.id.approve_target_course_target_textview);
                                    TextView depNameTextView = (TextView) view.findViewById(R.id.approve_target_course_dept_name_textview);
                                    LinearLayout euTagsLayout = (LinearLayout) view.findViewById(R.id.approve_target_course_eu_tags_layout);
                                    TextView euTagsTextView = (TextView) view.findViewById(R.id.approve_target_course_eu_tags_textview);
                                    LinearLayout deptTagsLayout = (LinearLayout) view.findViewById(R.id.approve_target_course_dept_tags_layout);
                                    TextView deptTagsTextView = (TextView) view.findViewById(R.id.approve_target_course_dept_tags_textview);
                                    TextView masterMinsTextView = (TextView) view.findViewById(R.id.approve_target_course_master_mins_textview);
                                    TextView timeTextView = (TextView) view.findViewById(R.id.approve_target_course_time_textview);
                                    TextView expireTextView = (TextView) view.findViewById(R.id.approve_target_course_expire_textview);
                                    TextView commnentTextView = (TextView) view.findViewById(R.id.approve_target_course_commnent_textview);

                                    LinearLayout studyLayout = (LinearLayout) view.findViewById(R.id.approve_target_course_exam_layout);
                                    ApproveTarget target = detail.getTarget();
                                    if (target.getCourse_type() == 5){
                                        studyLayout.setVisibility(View.VISIBLE);
                                        TextView passCheckTextView = (TextView) view.findViewById(R.id.approve_target_course_passcheck_textview);
                                        TextView passScoreTextView = (TextView) view.findViewById(R.id.approve_target_course_pass_score_textview);
                                        TextView timeLimitTextView = (TextView) view.findViewById(R.id.approve_target_course_time_limit_textview);
                                        TextView showScoreTextView = (TextView) view.findViewById(R.id.approve_target_course_show_score_textview);
                                        TextView joinTimeTextView = (TextView) view.findViewById(R.id.approve_target_course_join_time_textview);
                                        TextView maxTimesTextView = (TextView) view.findViewById(R.id.approve_target_course_max_times_textview);
                                        TextView showQuestionScoreTextView = (TextView) view.findViewById(R.id.approve_target_course_show_question_score_textview);
                                        TextView randomChoicesTextView = (TextView) view.findViewById(R.id.approve_target_course_random_choices_textview);
                                        TextView showRowTextView = (TextView) view.findViewById(R.id.approve_target_course_show_row_textview);
                                        TextView correctAnswerTextView = (TextView) view.findViewById(R.id.approve_target_course_correct_answer_textview);
                                        TextView showKPointTextView = (TextView) view.findViewById(R.id.approve_target_course_show_kpoint_textview);
                                        TextView autoPageTextView = (TextView) view.findViewById(R.id.approve_target_course_auto_page_textview);

//                                                考核依据
                                        if (!target.getPassCheckList().isEmpty()){
                                            StringBuilder sb = new StringBuilder();
                                            for (int i = 0; i < target.getPassCheckList().size(); i++){
                                                PassCheck check = target.getPassCheckList().get(i);
                                                if (i > 0){
                                                    sb.append(" | ");
                                                }
                                                sb.append(check.getName());
                                            }
                                            passCheckTextView.setText(sb);
                                        }
                                        passScoreTextView.setText(String.format(Locale.CHINA, "要求通过百分数：%d", target.getPass_score()));
                                        timeLimitTextView.setText(String.format(Locale.CHINA, "测验时间：%s", target.getTime_limit()));
                                        showScoreTextView.setText(String.format(Locale.CHINA, "对学员公开成绩：%s", (target.isShowScore() ? "公开" : "不公开成绩，仅显示是否通过")));
                                        if (target.isShowTime()) {
                                            joinTimeTextView.setVisibility(View.VISIBLE);
                                            joinTimeTextView.setText(String.format(Locale.CHINA, "参加时间：%s 至 %s", target.getBeginn(), target.getEndd()));
                                        }else {
                                            joinTimeTextView.setVisibility(View.GONE);
                                        }
                                        if (target.getMaxTimes() == 0){
                                            maxTimesTextView.setText("允许参加次数：无限制");
                                        }else {
                                            maxTimesTextView.setText(String.format(Locale.CHINA, "允许参加次数：%d", target.getMaxTimes()));
                                        }
                                        showQuestionScoreTextView.setText(String.format(Locale.CHINA, "回答时显示题目分数：%s", (target.isShowQuestionScore() ? "显示" : "不显示")));
                                        randomChoicesTextView.setText(String.format(Locale.CHINA, "客观题选项随机排列：%s", (target.isRandomChoices() ? "是" : "否")));
                                        showRowTextView.setText(String.format(Locale.CHINA, "显示题目回答是否正确：%s", target.getShowRightOrWrong()));
                                        correctAnswerTextView.setText(String.format(Locale.CHINA, "显示题目标准答案：%s", target.getCorrectAnswer()));
                                        showKPointTextView.setText(String.format(Locale.CHINA, "显示题目知识点：%s", (target.isShowKpoint() ? "是" : "否")));
                                        autoPageTextView.setText(String.format(Locale.CHINA, "单选题与对错题自动翻页：%s", (!target.isAutoPage() ? "否" : "是")));

                                    }else {
                                        studyLayout.setVisibility(View.GONE);
                                    }

                                    nameTextView.setText("课程名称：" + detail.getTarget().getName());
                                    if (detail.getTarget().getMasterMins() == 0) {
                                        masterMinsTextView.setText("课程要求时长（分钟）：" + "无要求");
                                    } else {
                                        masterMinsTextView.setText("课程要求时长（分钟）：" + detail.getTarget().getMasterMins());
                                    }
                                    commnentTextView.setText(StrUtils.delHTMLTag2(detail.getTarget().getComment()));
                                    commnentTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new TTShowMoreDialog(ApproveDetailActivity.this).builder().setTitle("修改说明").setMessage(StrUtils.delHTMLTag2(detail.getTarget().getComment())).show();
                                        }
                                    });
                                    typeTextView.setText(String.format("课程类型：%s", detail.getTarget().getEasyTypeLabel()));
                                    timeTextView.setText(String.format("申请时间：%s", detail.getTarget().getTime()));

                                    ThemeConfigs themeConfigs = ThemeConfigs.getThemeConfigs();
                                    if (themeConfigs != null
                                            && themeConfigs.isRequireExpireDate()
                                            && !StrUtils.isEmpty(detail.getTarget().getExpiredDate())) {
                                        expireTextView.setVisibility(View.VISIBLE);
                                        expireTextView.setText(String.format("课程停用日期：%s", detail.getTarget().getExpiredDate()));
                                    } else {
                                        expireTextView.setVisibility(View.GONE);
                                    }

                                    StringBuilder locationBuilder = new StringBuilder("发布位置：");
                                    if (detail.getTarget().isEuCourse()) {
                                        locationBuilder.append("公司课程库");
                                        euTagsLayout.setVisibility(View.VISIBLE);
                                        euTagsTextView.setText(detail.getTarget().getKeywords());
                                    } else {
                                        euTagsLayout.setVisibility(View.GONE);
                                    }

                                    if (detail.getTarget().isDeptCourse()) {
                                        if (!"发布位置：".equalsIgnoreCase(locationBuilder.toString())) {
                                            locationBuilder.append(";");
                                        }
                                        locationBuilder.append("部门课程库");
                                        depNameTextView.setVisibility(View.VISIBLE);
                                        deptTagsLayout.setVisibility(View.VISIBLE);
                                        depNameTextView.setText(String.format("部门名称：%s", detail.getTarget().getDepName()));
                                        deptTagsTextView.setText(detail.getTarget().getDeptTags());
                                    } else {
                                        depNameTextView.setVisibility(View.GONE);
                                        deptTagsLayout.setVisibility(View.GONE);
                                    }

                                    targetTextView.setText(locationBuilder.toString());

                                    approveDetailTargetActiontextview.setVisibility(View.VISIBLE);
                                    approveDetailTargetActiontextview.setText("预览课程");
                                    fiveLayout.setVisibility(View.GONE);
                                    ThemeUtil.applyButtonColorWithStatus(approveDetailTargetActiontextview);

                                } else if (detail.getTarget().getType().equalsIgnoreCase("liveplan")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("直播申请基本信息");
                                    approveDetailTargetFirstTextview.setText("直播名称：" + detail.getTarget().getName());
                                    approveDetailTargetSecondTextview.setText("直播简介：" + detail.getTarget().getDesc());
                                    approveDetailTargetThirdTextview.setText("直播开始时间：" + detail.getTarget().getBegin());
                                    if (detail.getTarget().getDuration().equalsIgnoreCase("-1")) {
                                        approveDetailTargetForthtextview.setText("预计时长：未知");
                                    } else {
                                        approveDetailTargetForthtextview.setText("预计时长：" + detail.getTarget().getDuration());
                                    }

                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                } else if (detail.getTarget().getType().equalsIgnoreCase("enrollmentLeave")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("请假基本信息");
                                    approveDetailTargetFirstTextview.setText("培训名称：" + detail.getTarget().getName());
                                    approveDetailTargetSecondTextview.setText("申请人：" + detail.getTarget().getParty_name());
                                    approveDetailTargetThirdTextview.setText(String.format(Locale.CHINA, "请假时段：%s 至 %s", detail.getTarget().getBegin(), detail.getTarget().getEnd()));
                                    approveDetailTargetForthtextview.setText("请假理由：" + detail.getTarget().getReason());
                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                } else if (detail.getTarget().getType().equalsIgnoreCase("edoc")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("文档申请信息");
                                    approveDetailTargetFirstTextview.setVisibility(View.GONE);
                                    approveDetailTargetSecondTextview.setVisibility(View.GONE);
                                    approveDetailTargetThirdTextview.setVisibility(View.GONE);
                                    approveDetailTargetForthtextview.setVisibility(View.GONE);
                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                    infoLayout.removeAllViews();
                                    View view = View.inflate(ApproveDetailActivity.this, R.layout.approve_target_edoc_layout, null);
                                    infoLayout.addView(view);
                                    TextView nameTextView = (TextView) view.findViewById(R.id.approve_target_edoc_name_textview);
                                    TextView typeTextView = (TextView) view.findViewById(R.id.approve_target_edoc_type_textview);
                                    TextView fileSizeTextView = (TextView) view.findViewById(R.id.approve_target_edoc_file_size_textview);
                                    TextView desTextView = (TextView) view.findViewById(R.id.approve_target_edoc_des_textview);
                                    TextView subDesTextView = (TextView) view.findViewById(R.id.approve_target_edoc_sub_commnent_textview);
                                    LinearLayout subDesLayout = (LinearLayout) view.findViewById(R.id.approve_target_edoc_sub_commnent_layout);
                                    TextView dateTextView = (TextView) view.findViewById(R.id.approve_target_edoc_date_textview);

                                    nameTextView.setText("文档名称：" + detail.getTarget().getName());
                                    typeTextView.setText("文档类型：" + detail.getTarget().getFileType());
                                    fileSizeTextView.setText("文档大小：" + detail.getTarget().getSize());
                                    desTextView.setText(StrUtils.delHTMLTag2(detail.getTarget().getDes()));
                                    desTextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new TTShowMoreDialog(ApproveDetailActivity.this).builder().setTitle("文档说明").setMessage(detail.getTarget().getDes()).show();
                                        }
                                    });
                                    if (detail.getTarget().getSub_comment().length() > 0) {
                                        subDesLayout.setVisibility(View.VISIBLE);
                                        subDesTextView.setText(StrUtils.delHTMLTag2(detail.getTarget().getSub_comment()));
                                        subDesLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                new TTShowMoreDialog(ApproveDetailActivity.this).builder().setTitle("修改说明").setMessage(StrUtils.delHTMLTag2(detail.getTarget().getSub_comment())).show();
                                            }
                                        });
                                    } else {
                                        subDesLayout.setVisibility(View.GONE);
                                    }
                                    dateTextView.setText("申请时间：" + detail.getTarget().getCreation());

                                    approveDetailTargetActiontextview.setVisibility(View.VISIBLE);
                                    approveDetailTargetActiontextview.setText("预览文档");
                                } else if (detail.getTarget().getType().equalsIgnoreCase("order")) {
                                    approveDetailTargetTotalTextview.setVisibility(View.GONE);
                                    approveDetailTargetRemindTextview.setVisibility(View.GONE);
                                    approveDetailTargetTitle.getCustomItemTextview().setText("分配课程申请公司付费信息");
                                    approveDetailTargetFirstTextview.setText("申请时间：" + detail.getTarget().getCreation());
                                    approveDetailTargetSecondTextview.setText("申请费用：¥" + detail.getTarget().getPrice());
                                    approveDetailTargetForthtextview.setText("订单编号：" + detail.getTarget().getName());
                                    approveDetailTargetDesTextview.setVisibility(View.GONE);
                                    fiveLayout.setVisibility(View.GONE);
                                    approveDetailTargetActiontextview.setVisibility(View.VISIBLE);
                                    approveDetailTargetActiontextview.setText("查看订单详情");
                                    fiveLayout.setVisibility(View.GONE);
                                    if (detail.isChecker()) {
                                        approveDetailTargetThirdTextview.setVisibility(View.VISIBLE);
                                        approveDetailTargetThirdTextview.setText("公司余额：¥" + detail.getTarget().getBalance());
                                    } else {
                                        approveDetailTargetThirdTextview.setVisibility(View.GONE);
                                    }
                                }

                                approvalDetailRecordLayout.removeAllViews();
                                int position = 0;
                                for (ApproveRecord record : detail.getRecords()) {
                                    View view = View.inflate(ApproveDetailActivity.this, R.layout.approve_record_item_layout, null);
                                    TextView recordContent = (TextView) view.findViewById(R.id.approve_record_item_content);
                                    TextView recordDate = (TextView) view.findViewById(R.id.approve_record_item_date);
                                    TextView recordStatus = (TextView) view.findViewById(R.id.approve_record_item_right_status_label);
                                    View recordPonit = view.findViewById(R.id.approve_record_item_point);
                                    View recordTopLine = view.findViewById(R.id.approve_record_item_top_line);
                                    View recordBottomLine = view.findViewById(R.id.approve_record_item_bottom_line);

                                    RelativeLayout errorLayout = (RelativeLayout) view.findViewById(R.id.approve_record_item_error_view);
                                    TextView errorTextView = (TextView) view.findViewById(R.id.approve_record_item_error_textview);

                                    recordContent.setText(record.getName() + "");
//                                            未审情况
                                    if (TextUtils.isEmpty(record.getTime())) {
                                        recordDate.setText("");
                                        recordPonit.setBackground(getResources().getDrawable(R.drawable.approve_item_point_waiting));
                                        recordStatus.setTextColor(getResources().getColor(R.color._DEDEDE));
                                        recordStatus.setText("待审批");
                                        errorLayout.setVisibility(View.GONE);
                                    } else {
                                        recordDate.setText(record.getTime().replace("-", "/"));
                                        recordPonit.setBackground(getResources().getDrawable(R.drawable.approve_item_point_approved));
//                                                审批结果
                                        if (record.getStatus_no() == 1) {
                                            recordStatus.setTextColor(getResources().getColor(R.color._4BB148));
                                            recordStatus.setText("已同意");
                                            errorLayout.setVisibility(View.GONE);
                                        } else if (record.getStatus_no() == 2) {
                                            recordStatus.setTextColor(getResources().getColor(R.color._FB5858));
                                            recordStatus.setText("已拒绝");
                                            errorLayout.setVisibility(View.VISIBLE);
                                            errorTextView.setText(String.format("拒绝原因：%s", record.getDesc()));
                                        } else if (record.getStatus_no() == 3) {
                                            recordStatus.setTextColor(getResources().getColor(R.color._FB5858));
                                            recordStatus.setText("已退回");
                                            errorLayout.setVisibility(View.VISIBLE);
                                            errorTextView.setText(String.format("退回原因：%s", record.getDesc()));
                                        }
                                    }

                                    if (detail.getRecords().size() == 1) {
                                        recordTopLine.setVisibility(View.INVISIBLE);
                                        recordBottomLine.setVisibility(View.INVISIBLE);
                                    } else {
//                                                最上面的一条审批流程
                                        if (position == 0) {
                                            recordTopLine.setVisibility(View.INVISIBLE);
                                            recordBottomLine.setVisibility(View.VISIBLE);
//                                                    线条的颜色
                                            if (TextUtils.isEmpty(detail.getRecords().get(position + 1).getTime())) {
                                                recordBottomLine.setBackgroundColor(getResources().getColor(R.color._DEDEDE));
                                            } else {
                                                recordBottomLine.setBackgroundColor(getResources().getColor(R.color._41A5FF));
                                            }
                                        } else {
                                            //最下面的一条审批流程
                                            if (position == detail.getRecords().size() - 1) {
                                                recordTopLine.setVisibility(View.VISIBLE);
                                                recordBottomLine.setVisibility(View.INVISIBLE);
                                                if (TextUtils.isEmpty(record.getTime())) {
                                                    recordTopLine.setBackgroundColor(getResources().getColor(R.color._DEDEDE));
                                                } else {
                                                    recordTopLine.setBackgroundColor(getResources().getColor(R.color._41A5FF));
                                                }
                                            } else {
//                                                        中间线条显示
                                                recordTopLine.setVisibility(View.VISIBLE);
                                                recordBottomLine.setVisibility(View.VISIBLE);
//                                                        线条的此时的颜色
                                                if (TextUtils.isEmpty(detail.getRecords().get(position + 1).getTime())) {
                                                    recordBottomLine.setBackgroundColor(getResources().getColor(R.color._DEDEDE));
                                                } else {
                                                    recordBottomLine.setBackgroundColor(getResources().getColor(R.color._41A5FF));
                                                }
                                                if (TextUtils.isEmpty(record.getTime())) {
                                                    recordTopLine.setBackgroundColor(getResources().getColor(R.color._DEDEDE));
                                                } else {
                                                    recordTopLine.setBackgroundColor(getResources().getColor(R.color._41A5FF));
                                                }
                                            }
                                        }
                                    }
                                    position++;
                                    approvalDetailRecordLayout.addView(view);
                                }

//                                        审批文档
                                if (detail.getTarget().getFiles().isEmpty() && detail.getTarget().getContracts().isEmpty()) {
                                    approvalDetailFileLayout.setVisibility(View.GONE);
                                } else {
                                    approvalDetailFileLayout.setVisibility(View.VISIBLE);
                                    approvalDetailFilesLayout.removeAllViews();
                                    for (final TrainFile item : detail.getTarget().getFiles()) {
                                        View view = View.inflate(ApproveDetailActivity.this, R.layout.approve_file_item_layout, null);
                                        TextView titleTextView = (TextView) view.findViewById(R.id.approve_file_item_content);
                                        titleTextView.setText(item.getName());
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!PermissionUtil.checkPermissionStorage(ApproveDetailActivity.this)) {
                                                    return;
                                                }
                                                startProgressDialog("加载中", false);
                                                final String path = FileUtil.getSavePath().getAbsolutePath() + "/cache";
                                                final String filename = MD5.md5(item.getName()) + "." + item.getName().substring(item.getName().lastIndexOf(".") + 1);
                                                //从缓存中读取
                                                final File additionalFile = new File(path + "/" + filename);
                                                if (additionalFile.exists()) {
                                                    openFile(item, path, filename);
                                                } else {
                                                    new HttpRequest() {

                                                        @Override
                                                        protected void toHttpRequestParams(Map<String, Object> params) {

                                                        }

                                                        @Override
                                                        protected String toHttpType() {
                                                            return null;
                                                        }

                                                        @Override
                                                        protected String toHttpMethod() {
                                                            return null;
                                                        }

                                                        @Override
                                                        protected void toHttpRequestHeader(Map<String, String> headers) {

                                                        }

                                                        @Override
                                                        protected String toRequestURL() {
                                                            return null;
                                                        }

                                                        @Override
                                                        protected HttpResponse jsonResponseHandler() {
                                                            return null;
                                                        }
                                                    }.downloadFile(new FileAsyncHttpResponseHandler(ApproveDetailActivity.this) {

                                                        @Override
                                                        public void onSuccess(int i, Header[] headers, File file) {
                                                            FileUtil.saveFile(file, path, filename);
                                                            openFile(item, path, filename);
                                                        }

                                                        @Override
                                                        public void onProgress(long bytesWritten, long totalSize) {
                                                            super.onProgress(bytesWritten, totalSize);

                                                        }

                                                        @Override
                                                        public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                                                            dismissProgressDialog();
                                                            ToastUtil.showErrorShortToast("文件下载失败，请重试");
                                                        }
                                                    }, item.getUrl());
                                                }
                                            }
                                        });
                                        approvalDetailFilesLayout.addView(view);
                                    }

                                    for (final TrainContract item : detail.getTarget().getContracts()) {
                                        View view = View.inflate(ApproveDetailActivity.this, R.layout.approve_file_item_layout, null);
                                        TextView titleTextView = (TextView) view.findViewById(R.id.approve_file_item_content);
                                        titleTextView.setText(item.getName());
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!PermissionUtil.checkPermissionStorage(ApproveDetailActivity.this)) {
                                                    return;
                                                }
                                                startProgressDialog("加载中", false);
                                                final String path = FileUtil.getSavePath().getAbsolutePath() + "/cache";
                                                final String filename = MD5.md5(item.getName()) + "." + item.getName().substring(item.getName().lastIndexOf(".") + 1);
                                                //从缓存中读取
                                                final File additionalFile = new File(path + "/" + filename);
                                                if (additionalFile.exists()) {
                                                    openContract(item, path, filename);
                                                } else {
                                                    new HttpRequest() {

                                                        @Override
                                                        protected void toHttpRequestParams(Map<String, Object> params) {

                                                        }

                                                        @Override
                                                        protected String toHttpType() {
                                                            return null;
                                                        }

                                                        @Override
                                                        protected String toHttpMethod() {
                                                            return null;
                                                        }

                                                        @Override
                                                        protected void toHttpRequestHeader(Map<String, String> headers) {

                                                        }

                                                        @Override
                                                        protected String toRequestURL() {
                                                            return null;
                                                        }

                                                        @Override
                                                        protected HttpResponse jsonResponseHandler() {
                                                            return null;
                                                        }
                                                    }.downloadFile(new FileAsyncHttpResponseHandler(ApproveDetailActivity.this) {

                                                        @Override
                                                        public void onSuccess(int i, Header[] headers, File file) {
                                                            FileUtil.saveFile(file, path, filename);
                                                            openContract(item, path, filename);
                                                        }

                                                        @Override
                                                        public void onProgress(long bytesWritten, long totalSize) {
                                                            super.onProgress(bytesWritten, totalSize);

                                                        }

                                                        @Override
                                                        public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                                                            dismissProgressDialog();
                                                            ToastUtil.showErrorShortToast("文件下载失败，请重试");
                                                        }
                                                    }, item.getUrl());
                                                }
                                            }
                                        });
                                        approvalDetailFilesLayout.addView(view);
                                    }
                                }
                            } else {
                                showRetryView(approvalScrollView);
                            }

//                            待审批/已审批
//                            待审批
                            if (param != null && param.equalsIgnoreCase(Requesting)) {
                                if (detail != null && detail.isAllowCheck()) {
                                    approvalDetailBottom.setVisibility(View.VISIBLE);
                                    approvalDetailBottomMarginLeft.setVisibility(View.VISIBLE);
                                } else {
                                    approvalDetailBottom.setVisibility(View.GONE);
                                    approvalDetailBottomMarginLeft.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            showRetryView(approvalScrollView);
                        }
                    }
                });
            }
        }));
    }

    private void openFile(TrainFile item, String path, String filename) {
        dismissProgressDialog();
        String filetype = item.getType();
        FileUtil.viewFile(filetype, path + "/" + filename, filename, ApproveDetailActivity.this);
    }

    private void openContract(TrainContract item, String path, String filename) {
        dismissProgressDialog();
        String filetype = item.getType();
        FileUtil.viewFile(filetype, path + "/" + filename, filename, ApproveDetailActivity.this);
    }
}
