/*
 * Shows the records of one sign-up in a list and lets the user cancel it, for either a training or
 * a live plan. initView first reads the isFromLiveDetail flag and the status text from the intent,
 * colors the status, then fills the list from either a TrainDetail or a LivePlan extra. The cancel
 * button is shown only when that object's getEn().isCancelable() is true. Tapping it runs cancel,
 * which asks for confirmation and then either calls ApiManager.cancelApprove and closes the
 * screen, or sends a TrainApplyCancelRequest and returns to TrainDetailActivity. The flag is set
 * once in initView, and cancel reads only the object that matches it.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.TrainApplyCancelRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.live.Adapter.LiveApplyResultAdapter;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainApplyResultAdapter;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;

import me.drakeet.materialdialog.MaterialDialog;

public class TrainApplyResultActivity extends BaseActivity {

    /**
     * Extra keys read in initView: the train key carries a Serializable TrainDetail, and the
     * status key carries the text shown at the bottom left.
     */
    public static final String Intent_TrainApplyResultActivity_train = "Intent_TrainApplyResultActivity_train";
    public static final String Intent_TrainApplyResultActivity_status = "Intent_TrainApplyResultActivity_status";

    /**
     * When the boolean under this key is true (it defaults to false), the livePlan key is read
     * instead of the train key.
     */
    public static final String Intent_TrainApplyResultActivity_isFromLiveDetail = "Intent_TrainApplyResultActivity_isFromLiveDetail";
    public static final String Intent_TrainApplyResultActivity_livePlan = "Intent_TrainApplyResultActivity_livePlan";

    public static final String Intent_TrainApplyResultActivity_livePlanEid = "Intent_TrainApplyResultActivity_livePlanEid";

    private ListView trainApplyResultList;
    private TextView trainApplyResultBottomLeft;
    /**
     * The annotation marks the cancel button with ThemeTypeButtonTitle; applyTheme runs at the end
     * of initView.
     */
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView trainApplyResultBottomRight;

    private TrainDetail trainDetail;
    private TrainApplyResultAdapter mAdapter;

    /**
     * Comes straight from the intent. It is both displayed and searched for substrings that pick
     * its color.
     */
    private String status;

    /**
     * Decides which pair is used, livePlan with liveAdapter or trainDetail with mAdapter, and
     * which branch of cancel runs.
     */
    private boolean isFromLiveDetail;
    private LivePlan livePlan;
    private LiveApplyResultAdapter liveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void initView() {
        // Read first, because it decides which of the extras below are read.
        isFromLiveDetail = getIntent().getBooleanExtra(Intent_TrainApplyResultActivity_isFromLiveDetail, false);

        status = getIntent().getStringExtra(Intent_TrainApplyResultActivity_status);

        trainApplyResultList = (ListView) findViewById(R.id.train_apply_result_list);
        trainApplyResultBottomLeft = (TextView) findViewById(R.id.train_apply_result_bottom_left);
        trainApplyResultBottomRight = (RoundTextView) findViewById(R.id.train_apply_result_bottom_right);

        // This is the same view as trainApplyResultBottomRight. Making it INVISIBLE below also
        // stops it taking taps, so cancel can only be reached when the server object allows it.
        findViewById(R.id.train_apply_result_bottom_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        trainApplyResultBottomLeft.setText(status);
        // The checks run in order, so a text containing both 失败 (failure) and 成功 (success) gets
        // _D8001F. Text with neither keeps the layout's color. For example, "报名成功" gets _009B3F.
        if (status.contains("失败")){
            trainApplyResultBottomLeft.setTextColor(getResources().getColor(R.color._D8001F));
        } else if (status.contains("成功")){
            trainApplyResultBottomLeft.setTextColor(getResources().getColor(R.color._009B3F));
        }

        if (isFromLiveDetail){
            livePlan = (LivePlan) getIntent().getSerializableExtra(Intent_TrainApplyResultActivity_livePlan);
            if (livePlan != null){
                setTitle(livePlan.getName());
                // INVISIBLE rather than GONE keeps the button's space, so the status text keeps
                // its place.
                if (livePlan.getEn().isCancelable())
                    trainApplyResultBottomRight.setVisibility(View.VISIBLE);
                else
                    trainApplyResultBottomRight.setVisibility(View.INVISIBLE);
                // Both adapters share one item layout; here the rows come from the live plan's
                // records.
                liveAdapter = new LiveApplyResultAdapter(this, R.layout.train_apply_result_item_layout, livePlan.getRecords());
            }
            trainApplyResultList.setAdapter(liveAdapter);
        } else {
            trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainApplyResultActivity_train);
            setTitle(trainDetail.getName());
            if (trainDetail.getEn().isCancelable())
                trainApplyResultBottomRight.setVisibility(View.VISIBLE);
            else
                trainApplyResultBottomRight.setVisibility(View.INVISIBLE);
            mAdapter = new TrainApplyResultAdapter(this, R.layout.train_apply_result_item_layout, trainDetail.getRecords());
            trainApplyResultList.setAdapter(mAdapter);
        }

        super.initView();

        applyTheme();
    }

    /**
     * Both branches change nothing locally until the server answers. A failure leaves the user on
     * this screen with a toast.
     */
    private void cancel() {
        if (isFromLiveDetail){
            // Declared final so that both button handlers can dismiss the same dialog.
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setPositiveButton("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The progress dialog stays up from the tap until feedBack, which dismisses it
                    // first in either outcome.
                    startProgressDialog("取消中", false);
                    // Cancels by the eid of the live plan's en. On success finish() drops this
                    // screen; on failure the server's error message is shown.
                    ApiManager.getInstance().cancelApprove(livePlan.getEn().getEid(), new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            dismissProgressDialog();
                            if (netResult.isSuccess()){
                                finish();
                            } else {
                                ToastUtil.showErrorShortToast2(TrainApplyResultActivity.this, netResult.getErrorMessage());
                            }
                        }
                    });
                }
            });
            dialog.setNegativeButton("否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The message warns that after cancelling the application cannot be made again.
            dialog.setMessage("取消之后不可再次申请，是否取消申请？");
            dialog.show();

        } else {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitle("提示");
            // The warning says that once the sign-up is cancelled it cannot be made again.
            dialog.setMessage("注意：取消报名之后就不能再次报名，您确定要取消吗？");
            dialog.setPositiveButton("取消报名", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProgressDialog("取消报名...", false);
                    // The id comes from the same en object whose isCancelable decided whether this
                    // button was visible.
                    String trainId = trainDetail.getEn().getEid();
                    TrainApplyCancelRequest request = new TrainApplyCancelRequest(trainId);
                    request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                        @Override
                        public void feedBack(final NetResult netResult) {
                            dismissProgressDialog();
                            // Running on the UI thread lets the intent and the toast work whatever
                            // thread the handler calls feedBack on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failure shows the server's message. SINGLE_TOP together
                                    // with CLEAR_TOP returns to the existing TrainDetailActivity
                                    // and drops this screen from the stack.
                                    if (netResult.isSuccess()) {
                                        Intent intent = new Intent(TrainApplyResultActivity.this, TrainDetailActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showErrorShortToast2(TrainApplyResultActivity.this, netResult.getErrorMessage());
                                    }
                                }
                            });
                        }
                    }));
                    // The dialog closes as soon as the request starts, without waiting for the
                    // reply; the progress dialog covers the wait.
                    dialog.dismiss();
                }
            });
            // Only closes the dialog; no request is sent.
            dialog.setNegativeButton("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    /**
     * Supplies the layout whose ids initView looks up.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.train_apply_result_layout;
    }
}
