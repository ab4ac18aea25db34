/*
 * Enrollment screen that runs in one of two modes, chosen by a boolean intent extra. In training
 * mode it reads a TrainDetail extra and lists its students. When the rule matching eparentId is
 * waitable, the right button switches to waiting-list enrollment. In live mode it pages enrolled
 * users into a pull-to-refresh list. The right button's tag (1 or 2) chooses between the apply and
 * candidate requests. The left button either closes the screen (live mode) or asks for a remark
 * that is sent with the next request.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LivePlan;
import com.norlevik.hdms.app.model.livestreaming.LivePlanEnrollsModel;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainRule;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.TrainApplyRequest;
import com.norlevik.hdms.app.network.request.train.TrainCandidateRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainApplyStudentAdapter;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.base.loadandretry.LoadingAndRetryManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainApplyActivity extends BaseActivity {

    public final static String Intent_TrainApplyActivity_train = "Intent_TrainApplyActivity_train";
    public final static String Intent_TrainApplyActivity_eparentId = "Intent_TrainApplyActivity_eparentId";
    private TrainDetail trainDetail;
    private TrainApplyStudentAdapter mAdapter;
    private ListView trainApplyList;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView trainApplyBottomLeft;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView trainApplyBottomRight;
    /**
     * Remark text sent with both enrollment requests. It stays null until the remark dialog is
     * confirmed.
     */
    private String param;
    /**
     * Used in training mode to find the matching rule, and in both modes as the target of the
     * enrollment requests.
     */
    private String eparentId;

    public final static String Intent_TrainApplyActivity_isFromLiveDetail = "Intent_TrainApplyActivity_isFromLiveDetail";
    public final static String Intent_TrainApplyActivity_livePlanEid = "Intent_TrainApplyActivity_livePlanEid";
    public final static String Intent_TrainApplyActivity_livePlan = "Intent_TrainApplyActivity_livePlan";
    private Boolean isFromLiveDetail = false;
    /**
     * Zero-based page of live enrollees to fetch next. It is reset to 0 on pull-down and after a
     * successful enrollment.
     */
    private int mPage;
    private PullToRefreshListView ptr;
    private TrainApplyStudentAdapter liveAdapter;
    /**
     * Accumulates the pages fetched so far; liveAdapter receives the whole list after each page.
     */
    private List<TrainStudent> liveDataSources;
    private String livePlanEid;
    private LivePlan livePlan;
    private TextView trainApplyTip;
    private TextView trainApplyBottomTips;
    private RelativeLayout trainApplyBottomTipsLayout;
    private RelativeLayout trainApplyBottom;

    private void apply(TextView view) {



        /**
         * 根据按钮上的tag来判断文字内容，
         * 1 -- 报名   2 -- 候补
         */
        int tag = (int) view.getTag();
        // The tag is set in initView. Live mode always uses 1, and training mode uses 2 only when
        // a waitable rule matches eparentId. Any other tag does nothing.
        if (tag == 1) {
            apply();
        } else if (tag == 2) {
            candidateApply();
        }

    }

    private void special() {
        // In live mode the left button is labelled as a back button, so it only closes the screen.
        if (isFromLiveDetail) {
            finish();
        } else {
            final MaterialDialog dialog = new MaterialDialog(this);
            final EditText editText = new EditText(this);
            editText.setText("");
            editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Converts 8dp to pixels with rounding. At a density of 2.0, 8 * 2.0 + 0.5 = 16.5,
            // which truncates to 16 px.
            int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
            editText.setPadding(padding, padding, 0, padding);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            editText.setTextColor(getResources().getColor(R.color.exam_choice));
            dialog.setContentView(editText);
            dialog.setPositiveButton("确认报名", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //备注信息
                    param = editText.getText().toString();
                    // After the remark is stored, the click goes through the same tag-based path
                    // as the right button. If the button is in waiting mode, confirming the remark
                    // sends a candidate enrollment.
                    apply(trainApplyBottomRight);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setTitle("请输入备注");
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // All views are looked up before any listener or mode setup, because both branches below
        // use them.
        trainApplyList = (ListView) findViewById(R.id.train_apply_list);
        ptr = (PullToRefreshListView) findViewById(R.id.train_apply_list_view);
        trainApplyBottomLeft = (RoundTextView) findViewById(R.id.train_apply_bottom_left);
        trainApplyBottomRight = (RoundTextView) findViewById(R.id.train_apply_bottom_right);
        trainApplyTip = (TextView) findViewById(R.id.train_apply_tip);
        trainApplyBottom = (RelativeLayout) findViewById(R.id.train_apply_bottom);
        trainApplyBottomTips = (TextView) findViewById(R.id.train_apply_bottom_tips);
        trainApplyBottomTipsLayout = (RelativeLayout)findViewById(R.id.train_apply_bottom_tips_layout);

        findViewById(R.id.train_apply_bottom_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply(trainApplyBottomRight);
            }
        });
        findViewById(R.id.train_apply_bottom_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                special();
            }
        });


        eparentId = getIntent().getStringExtra(Intent_TrainApplyActivity_eparentId);


        isFromLiveDetail = getIntent().getBooleanExtra(Intent_TrainApplyActivity_isFromLiveDetail, false);
        if (!isFromLiveDetail) {
            /**
             * 培训报名
             */
            ptr.setVisibility(View.GONE);
            trainApplyList.setVisibility(View.VISIBLE);
            trainApplyBottomTipsLayout.setVisibility(View.GONE);

            trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainApplyActivity_train);
            setTitle(trainDetail.getName());


            // Only a rule whose eid equals eparentId (ignoring case) and that is waitable switches
            // the screen to waiting mode; the first such match stops the search.
            boolean isWaiting = false;
            for (TrainRule rule : trainDetail.getRules()) {
                if (rule.getEid().equalsIgnoreCase(eparentId)) {//是否有候补报名
                    if (rule.isWaitable()) {
                        isWaiting = true;
                        break;
                    }
                }
            }
            if (isWaiting) {
                trainApplyBottomRight.setText("候补报名");
                trainApplyBottomRight.setTag(2);
                trainApplyTip.setText("名额已满，您可以点击候补报名，一旦有报名学员无法参加时您将有机会参加培训。");
                trainApplyTip.setTextColor(getResources().getColor(R.color._F49E06));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_v3_complete_info_warn);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                trainApplyTip.setCompoundDrawables(drawable, null, null, null);
            } else {
                trainApplyBottomRight.setText("确认报名");
                trainApplyBottomRight.setTag(1);
                // The count in the tip comes from the plan's getStudnets value, while the list
                // below is filled from getStudents.
                trainApplyTip.setText("已有" + trainDetail.getPlan().getStudnets() + "位学员报名");
            }

            mAdapter = new TrainApplyStudentAdapter(this, R.layout.train_apply_student_item_layout, trainDetail.getPlan().getStudents());
            trainApplyList.setAdapter(mAdapter);

            // When there are no students, a new LoadingAndRetryManager is built around the student
            // list, so the empty state covers that list.
            if (trainDetail.getPlan().getStudents().isEmpty()) {
                mLoadingAndRetryManager = new LoadingAndRetryManager(trainApplyList, null);
                mLoadingAndRetryManager.showEmpty();
            } else {
                mLoadingAndRetryManager.showContent();
            }
        } else {
            /**
             * 直播报名
             */
            ptr.setVisibility(View.VISIBLE);
            trainApplyList.setVisibility(View.GONE);
            trainApplyBottomTipsLayout.setVisibility(View.VISIBLE);
            livePlanEid = getIntent().getStringExtra(Intent_TrainApplyActivity_livePlanEid);
            livePlan = (LivePlan) getIntent().getSerializableExtra(Intent_TrainApplyActivity_livePlan);
            setTitle(livePlan.getName());
            trainApplyBottomLeft.setText("返回");
            trainApplyBottomRight.setText("确认报名");
            trainApplyBottomRight.setTag(1);

            // The page starts at 0 so the first fetch below replaces the empty source list.
            mPage = 0;

            liveDataSources = new ArrayList<>();
            ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down restarts from page 0 and limits the list to pull-from-start until
                    // the response decides whether pull-up is allowed again.
                    mPage = 0;
                    ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    refreshOrLoadMoreData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up keeps the current page counter, so the next page is appended.
                    refreshOrLoadMoreData();
                }
            });
            liveAdapter = new TrainApplyStudentAdapter(this, R.layout.train_apply_student_item_layout, liveDataSources);
            ptr.setAdapter(liveAdapter);

            refreshOrLoadMoreData();

        }

        // The base initialisation and theming run only after both mode-specific setups are
        // complete.
        super.initView();
        applyTheme();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

    }

    /**
     * Sends TrainApplyRequest with eparentId and the remark. In live mode, success shows a toast,
     * reloads from page 0 and closes the screen. In training mode it returns to
     * TrainDetailActivity with SINGLE_TOP and CLEAR_TOP, which reuses an instance already in the
     * task and removes the activities above it.
     */
    private void apply() {

        startProgressDialog("报名...", false);
        TrainApplyRequest request = new TrainApplyRequest(eparentId, param);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    if (isFromLiveDetail) {
                        ToastUtil.showShortToast("报名成功");

                        mPage = 0;
                        refreshOrLoadMoreData();
                        finish();
                    } else {
                        Intent intent = new Intent(TrainApplyActivity.this, TrainDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    try {
                        JSONObject object = (JSONObject) netResult.getObject();
                        JSONArray jsonArray = object.getJSONArray("msgs");
                        object = jsonArray.getJSONObject(0);
                        String msg = object.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }));

    }

    /**
     * Same flow as apply, but sends TrainCandidateRequest. On success it always returns to
     * TrainDetailActivity; on failure it only dismisses the progress dialog.
     */
    private void candidateApply() {

        startProgressDialog("候补报名...", false);
        TrainCandidateRequest request = new TrainCandidateRequest(eparentId, param);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    Intent intent = new Intent(TrainApplyActivity.this, TrainDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        }));

    }

    /**
     * Fetches page mPage of users enrolled in livePlanEid. On failure it shows a network error
     * toast and keeps mPage, so the next pull retries the same page.
     */
    private void refreshOrLoadMoreData() {
        startProgressDialog("加载中...", false);

        ApiManager.getInstance().getLiveHasEnrollUserList(livePlanEid, mPage, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                ptr.onRefreshComplete();
                dismissProgressDialog();
                if (!netResult.isSuccess()) {
                    ToastUtil.showShortToast(R.string.net_error);
                    return;
                }

                LivePlanEnrollsModel livePlanEnrollsModel = (LivePlanEnrollsModel) netResult.getObject();

                // The tip shows the server's total count rather than the number of rows loaded so
                // far.
                trainApplyTip.setText("已有" + livePlanEnrollsModel.getTotalSize() + "位学员报名");

                if (mPage == 0) {
                    liveDataSources.clear();
                }
                liveDataSources.addAll(livePlanEnrollsModel.getStudents());
                liveAdapter.replaceAll(liveDataSources);
                mPage++;
                // A page with fewer than 20 entries is treated as the last one, and pull-up is
                // turned off. For example, 20 entries switch the mode to BOTH so the next pull-up
                // fetches page 1, while 7 entries leave only pull-down.
                if (livePlanEnrollsModel.getStudents().size() < 20) {
                    ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    ptr.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the screen's layout resource to the base activity.
        return R.layout.train_apply_layout;
    }
}
