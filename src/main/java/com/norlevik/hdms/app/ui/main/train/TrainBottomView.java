/*
 * Shows a training's enrollment state as a bottom bar made of a status label on the left and an
 * action button on the right. setUp reads a TrainDetail, picks the label text and colour, and,
 * when the button is visible, its caption and an integer tag; onClick switches on that tag to open
 * the apply, proxy-apply or result screen, a choice dialog, or a cancel confirmation. setUp stores
 * the detail and sometimes a rule eid (applyId) in fields that onClick and the
 * selfApply/selfProxyApply helpers read later, so setUp must run before the button is tapped. A
 * successful cancel is reported to the listener registered through setBottomViewInterface.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.train.DiscussMonitor;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainRule;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.TrainApplyCancelRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.IntentUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class TrainBottomView extends RelativeLayout implements View.OnClickListener{

    /**
     * Passive status text; the constructor attaches no listener to it, and setUp gives it one only
     * when the training has no rules.
     */
    private RoundTextView mTrainBottomLeft;
    /**
     * Action button; its tag is the action code that onClick dispatches on.
     */
    private RoundTextView mTrainBottomRight;
    /**
     * Used to start activities and, for the cancel flow, cast to BaseActivity, so this view must
     * be hosted by a BaseActivity when cancel is used.
     */
    private Context mContext;
    /**
     * Set by setUp and read by every onClick branch and helper; it is also the extra passed to the
     * apply and result screens.
     */
    private TrainDetail mTrainDetail;
    /**
     * Rule eid later handed to the apply screens; written by the single-rule branch of setUp, by
     * the first option of dialog 6 and by selfProxyApply(), and otherwise keeps its last value.
     */
    private String applyId;

    /**
     * Optional; null means a successful cancel notifies nobody.
     */
    private TrainBottomViewInterface bottomViewInterface;

    public TrainBottomView(Context context) {
        this(context, null);
    }

    public TrainBottomView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as root, so its children become children of this
     * RelativeLayout; only the right button is wired to onClick.
     */
    public TrainBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        View convertView = inflate(context, R.layout.train_bottomview, TrainBottomView.this);
        mTrainBottomRight = (RoundTextView) convertView.findViewById(R.id.train_bottom_right);
        ThemeUtil.applyButtonColor(mTrainBottomRight);
        mTrainBottomRight.setOnClickListener(this);
        mTrainBottomLeft = (RoundTextView) convertView.findViewById(R.id.train_bottom_left);
    }

    /**
     * Branches run in priority order and the first match wins: staff roles, closed plan, before
     * enrollment, after enrollment, already enrolled, several rules, no rules, seats full, then
     * the single-rule case.
     */
    public void setUp(final TrainDetail trainDetail) {

        this.mTrainDetail = trainDetail;

        // Both dates come from plan strings; the "replace("-", "/")" calls below suggest
        // dash-separated values, which are only reformatted for display.
        Date enrollEndDate = DateUtil.stringToDate(trainDetail.getPlan().getEnroll_end());
        Date enrollBeginDate = DateUtil.stringToDate(trainDetail.getPlan().getEnroll_begin());
        // Adds 86,400,000 ms (24 × 60 × 60 × 1000, which fits in int before widening), so if the
        // parsed end date is the start of its day, the whole of that day still counts as open for
        // enrollment.
        enrollEndDate.setTime(enrollEndDate.getTime() + 24*60*60*1000);

        Date now = new Date();

        // Monitors and teachers get an empty bar: both views are hidden.
        if (trainDetail.getPlan().isMonitor() || trainDetail.getPlan().isTeacher()) {
            mTrainBottomRight.setVisibility(View.GONE);
            mTrainBottomLeft.setVisibility(View.GONE);
        } else if (!trainDetail.getPlan().isOpen() && TextUtils.isEmpty(trainDetail.getEn().getEid())) {
            mTrainBottomRight.setVisibility(View.GONE);
            mTrainBottomLeft.setText("未开放报名");
            mTrainBottomLeft.setTextColor(getResources().getColor(R.color._F49E06));
        } else if (now.before(enrollBeginDate)) {
            mTrainBottomRight.setVisibility(View.GONE);
            mTrainBottomLeft.setText("报名将于" + trainDetail.getPlan().getEnroll_begin().replace("-", "/") + "开始");
            mTrainBottomLeft.setTextColor(getResources().getColor(R.color._F49E06));
        } else if(now.after(enrollEndDate)) {
            mTrainBottomLeft.setTextColor(getResources().getColor(R.color._F49E06));
            Date trainEndDate = DateUtil.stringToDate(trainDetail.getPlan().getEnd());
            // The training end date gets the same one-day extension as the enrollment end, so the
            // last training day still counts as in progress.
            trainEndDate.setTime(trainEndDate.getTime() + 24*60*60*1000);
            Date trainBeginDate = DateUtil.stringToDate(trainDetail.getPlan().getBegin());
            // Before the training starts, an enrolled user sees the start date.
            if (now.before(trainBeginDate) && !TextUtils.isEmpty(trainDetail.getEn().getEid())) {//时间已经过了报名结束
                mTrainBottomLeft.setText("培训将于" + trainDetail.getPlan().getBegin().replace("-", "/") + "开始");
            } else if (now.before(trainEndDate) && now.after(trainBeginDate) && !TextUtils.isEmpty(trainDetail.getEn().getEid())){
                mTrainBottomLeft.setText("培训进行中");
                mTrainBottomRight.setVisibility(View.VISIBLE);
                mTrainBottomRight.setTag(9);
                mTrainBottomRight.setText("查看更多");
            }else if (now.after(trainEndDate)) {
                mTrainBottomLeft.setText("培训已于" + trainDetail.getPlan().getEnd().replace("-","/") + "结束");
            } else {
                mTrainBottomLeft.setText("报名已于" + trainDetail.getPlan().getEnroll_end().replace("-", "/") + "结束");
            }
        } else if (!TextUtils.isEmpty(trainDetail.getEn().getEid())) {
            if (trainDetail.getEn().getStatus() == 10) {
                // If any rule is an enrollable broker rule, the button opens the combined dialog
                // (tag 9), which offers proxy enrollment plus the status entry; otherwise tag 3
                // opens the result screen directly.
                if (!trainDetail.getRules().isEmpty()) {
                    boolean canProxyApply = false;
                    for (TrainRule rule : trainDetail.getRules()) {
                        if (rule.getType().contains("RequestRuleBroker") && rule.isEnrollable()) {
                            canProxyApply = true;
                            break;
                        }
                    }
                    if (canProxyApply) {
                        mTrainBottomRight.setVisibility(View.VISIBLE);
                        mTrainBottomLeft.setText("正在审批");
                        mTrainBottomRight.setTag(9);
                        mTrainBottomRight.setText("查看更多");
                    } else {
                        mTrainBottomRight.setVisibility(View.VISIBLE);
                        mTrainBottomLeft.setText("正在审批");
                        mTrainBottomRight.setTag(3);
                        mTrainBottomRight.setText("查看详情");
                    }
                } else {
                    mTrainBottomRight.setVisibility(View.VISIBLE);
                    mTrainBottomLeft.setText("正在审批");
                    mTrainBottomRight.setTag(3);
                    mTrainBottomRight.setText("查看详情");
                }

            } else if (trainDetail.getEn().getStatus() == 5) {
                mTrainBottomLeft.setText("候补中");
                mTrainBottomRight.setTag(2);
                mTrainBottomRight.setText("取消报名");
                if (trainDetail.getEn().isCancelable()) {
                    mTrainBottomRight.setVisibility(View.VISIBLE);
                } else {
                    mTrainBottomRight.setVisibility(View.GONE);
                }
            } else if (trainDetail.getEn().getStatus() == 101) {
                mTrainBottomRight.setVisibility(View.GONE);
                mTrainBottomLeft.setText("报名取消");
            } else if (trainDetail.getEn().getStatus() == 32) {
                // Same broker-rule check as status 10, with tag 4 for the failed-result screen.
                if (!trainDetail.getRules().isEmpty()) {
                    boolean canProxyApply = false;
                    for (TrainRule rule : trainDetail.getRules()) {
                        if (rule.getType().contains("RequestRuleBroker") && rule.isEnrollable()) {
                            canProxyApply = true;
                            break;
                        }
                    }
                    if (canProxyApply) {
                        mTrainBottomRight.setVisibility(View.VISIBLE);
                        mTrainBottomLeft.setText("报名失败");
                        mTrainBottomRight.setTag(9);
                        mTrainBottomRight.setText("查看更多");
                    } else {
                        mTrainBottomRight.setVisibility(View.VISIBLE);
                        mTrainBottomLeft.setText("报名失败");
                        mTrainBottomRight.setTag(4);
                        mTrainBottomRight.setText("查看详情");
                    }
                } else {
                    mTrainBottomRight.setVisibility(View.VISIBLE);
                    mTrainBottomLeft.setText("报名失败");
                    mTrainBottomRight.setTag(4);
                    mTrainBottomRight.setText("查看详情");
                }

            } else if (trainDetail.getEn().getStatus() == 42 || trainDetail.getEn().getStatus() == 99) {
                // Unlike statuses 10 and 32, this uses size() > 1, so with exactly one rule the
                // loop is skipped and tag 5 opens the success screen.
                if (trainDetail.getRules().size() > 1) {
                    boolean canProxyApply = false;
                    for (TrainRule rule : trainDetail.getRules()) {
                        if (rule.getType().contains("RequestRuleBroker") && rule.isEnrollable()) {
                            canProxyApply = true;
                            break;
                        }
                    }
                    if (canProxyApply) {
                        mTrainBottomRight.setVisibility(View.VISIBLE);
                        mTrainBottomLeft.setText("报名成功");
                        mTrainBottomRight.setTag(9);
                        mTrainBottomRight.setText("查看更多");
                    } else {
                        mTrainBottomRight.setVisibility(View.VISIBLE);
                        mTrainBottomLeft.setText("报名成功");
                        mTrainBottomRight.setTag(5);
                        mTrainBottomRight.setText("查看详情");
                    }
                } else {
                    mTrainBottomRight.setVisibility(View.VISIBLE);
                    mTrainBottomLeft.setText("报名成功");
                    mTrainBottomRight.setTag(5);
                    mTrainBottomRight.setText("查看详情");
                }
            }
        } else if (trainDetail.getRules().size() > 1) {
            // Full means seats are limited, there are no candidate slots, students or pending
            // requests have reached the seat count, and waiting is at least the candidates; e.g.
            // seats 30, candidates 0, students 30 gives full, while seats 0 never does.
            if (trainDetail.getPlan().getSeats() > 0 && trainDetail.getPlan().getCandidates() == 0 && (trainDetail.getPlan().getStudnets() >= trainDetail.getPlan().getSeats() || trainDetail.getPlan().getRequesting() >= trainDetail.getPlan().getSeats()) && (trainDetail.getPlan().getWaiting() >= trainDetail.getPlan().getCandidates())) {
                mTrainBottomRight.setVisibility(View.GONE);
                mTrainBottomLeft.setText("名额已满");
            } else {

                // enrollCount picks the caption: one usable rule says "apply", two or more say
                // "choose enrollment method"; both use tag 8, which rebuilds the list in onClick.
                int enrollCount = 0;
                boolean enrollAble = false;
                for (TrainRule rule : trainDetail.getRules()) {
                    if (rule.isEnrollable() || rule.isWaitable()) {
                        enrollCount += 1;
                        enrollAble = true;
                    }
                }
                if (enrollAble) {
                    mTrainBottomRight.setVisibility(View.VISIBLE);
                    mTrainBottomLeft.setText("可以报名");
                    mTrainBottomRight.setTag(8);
                    if (enrollCount == 1) {
                        mTrainBottomRight.setText("我要报名");
                    } else {
                        mTrainBottomRight.setText("选择报名方式");
                    }
                } else {
                    // The first server message, if any, explains why enrollment is blocked;
                    // otherwise a generic ineligible text is shown.
                    if (trainDetail.getMsgs().size() > 0) {
                        Message msg = trainDetail.getMsgs().get(0);
                        mTrainBottomLeft.setText("您无法报名：" + msg.getMsg());
                    }else {
                        mTrainBottomLeft.setText("当前用户不符合报名条件");
                    }
                    mTrainBottomRight.setVisibility(View.GONE);
                }
            }
        } else if (trainDetail.getRules().isEmpty()) {
            mTrainBottomRight.setVisibility(View.GONE);
            mTrainBottomLeft.setText("未设置报名规则，请联系培训负责人。");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v3_train_bottom_phone);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTrainBottomLeft.setCompoundDrawables(null, null, drawable, null);
            mTrainBottomLeft.setTextColor(getResources().getColor(R.color._F49E06));
            mTrainBottomLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = null;
                    // Dials the first monitor that has a non-empty asker phone; if none has one, a
                    // toast says no phone number is set.
                    for (DiscussMonitor discussMonitor : trainDetail.getPlan().getMonitors()) {
                        if (!TextUtils.isEmpty(discussMonitor.getAsker_phone())) {
                            phone = discussMonitor.getAsker_phone();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        mContext.startActivity(IntentUtils.callPhone(phone));
                    }else {
                        ToastUtil.showShortToast("没有设置手机号");
                    }
                }
            });
        } else if (trainDetail.getPlan().getSeats() > 0 && trainDetail.getPlan().getCandidates() == 0 && (trainDetail.getPlan().getStudnets() >= trainDetail.getPlan().getSeats() || trainDetail.getPlan().getRequesting() >= trainDetail.getPlan().getSeats()) && (trainDetail.getPlan().getWaiting() >= trainDetail.getPlan().getCandidates())) {
            mTrainBottomRight.setVisibility(View.GONE);
            mTrainBottomLeft.setText("名额已满");
        } else {
            // Exactly one rule remains here, because the empty and several-rule cases were handled
            // above.
            TrainRule rule = trainDetail.getRules().get(0);
            if (rule.isEnrollable() || rule.isWaitable()) {
                // A type containing "RuleDirect" is self-enrollment (tag 1); anything else needs
                // proxy enrollment (tag 7). Both store the rule's eid in applyId for the click
                // handler.
                if (rule.getType().contains("RuleDirect")) {
                    mTrainBottomRight.setVisibility(View.VISIBLE);
                    mTrainBottomLeft.setText("可以报名");
                    mTrainBottomRight.setTag(1);
                    mTrainBottomRight.setText("我要报名");
                    applyId = rule.getEid();
                }else {
                    mTrainBottomRight.setVisibility(View.VISIBLE);
                    mTrainBottomLeft.setText("需代理报名");
                    mTrainBottomRight.setTag(7);
                    mTrainBottomRight.setText("代理报名");
                    applyId = rule.getEid();
                }
            } else {
                if (trainDetail.getMsgs().size() > 0) {
                    Message msg = trainDetail.getMsgs().get(0);
                    mTrainBottomLeft.setText("您无法报名：" + msg.getMsg());
                }else {
                    mTrainBottomLeft.setText("当前用户不符合报名条件");
                }
                mTrainBottomRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so the button must have been given a tag by setUp before it
        // is clicked.
        int type = (int) v.getTag();
        switch (type) {
            case 1: {
                selfApply();
                break;
            }
            case 7: {
                selfProxyApply();
                break;
            }
            case 8: {
                // rules and strings are filled in step, so a list position maps to the same index
                // in rules.
                final List<TrainRule> rules = new ArrayList<>();
                List<String> strings = new ArrayList<>();
                for (TrainRule rule : mTrainDetail.getRules()) {
                    if (rule.isEnrollable() || rule.isWaitable()) {
                        // Types containing "RequestRuleDirect" are labelled direct; every other
                        // usable rule is labelled proxy.
                        if (rule.getType().contains("RequestRuleDirect")) {
                            strings.add("直接报名， " + rule.getName());
                            rules.add(rule);
                        } else {
                            strings.add("代理报名， " + rule.getName());
                            rules.add(rule);
                        }
                    }
                }
                // With a single option the dialog is skipped and that rule is acted on at once;
                // setUp only sets tag 8 when at least one rule is usable.
                if (strings.size() == 1) {
                    TrainRule rule = rules.get(0);
                    if (rule.getType().contains("RequestRuleDirect")) {
                        selfApply(rule.getEid());
                    }else if (rule.getType().contains("RequestRuleBroker")) {
                        selfProxyApply(rule.getEid());
                    }
                } else {
                    final MaterialDialog dialog = new MaterialDialog(mContext);
                    dialog.setTitle("请选择报名方式");
                    dialog.setPositiveButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, R.layout.cobo_simple_list_item);
                    for (String string : strings) {
                        arrayAdapter.add(string);
                    }
                    ListView listView = new ListView(mContext);
                    ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    listView.setLayoutParams(param);
                    float dpi = mContext.getResources().getDisplayMetrics().density;
                    // Converts 8 dp to pixels with rounding, e.g. density 2.75 gives (int) 22.5 =
                    // 22 px, density 1.5 gives 12.
                    int padding = (int) (8 * dpi + 0.5f);
                    listView.setPadding(0, padding, 0, padding);
                    listView.setDividerHeight(0);
                    listView.setAdapter(arrayAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the parallel rules list built above.
                            TrainRule rule = rules.get(position);
                            if (rule.getType().contains("RequestRuleDirect")) {
                                selfApply(rule.getEid());
                            }else if (rule.getType().contains("RequestRuleBroker")) {
                                selfProxyApply(rule.getEid());
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(listView);
                    dialog.show();
                }
                break;
            }
            case 9: {
                //复杂状态的查看更多
                final List<TrainRule> rules = new ArrayList<>();
                // Lists enrollable broker rules first, then at most one status entry, so positions
                // from rules.size() on are the status entry.
                final List<String> strings = new ArrayList<>();
                for (TrainRule rule : mTrainDetail.getRules()) {
                    if (rule.isEnrollable()) {
                        if (rule.getType().contains("RequestRuleBroker")) {
                            strings.add("代理报名， " + rule.getName());
                            rules.add(rule);
                        }
                    }
                }
                // The status entry is added only for statuses 42, 99, 10 and 32; for any other
                // status the dialog lists broker rules only.
                if (mTrainDetail.getEn().getStatus() == 42 || mTrainDetail.getEn().getStatus() == 99) {
                    strings.add("报名成功，查看详情");
                }else if (mTrainDetail.getEn().getStatus() == 10) {
                    strings.add("正在审批，查看详情");
                }else if (mTrainDetail.getEn().getStatus() == 32) {
                    strings.add("报名失败，查看详情");
                }

                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setTitle("请选择操作选项");
                dialog.setPositiveButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, R.layout.cobo_simple_list_item);
                for (String string : strings) {
                    arrayAdapter.add(string);
                }
                ListView listView = new ListView(mContext);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(param);
                float dpi = mContext.getResources().getDisplayMetrics().density;
                int padding = (int) (8 * dpi + 0.5f);
                listView.setPadding(0, padding, 0, padding);
                listView.setDividerHeight(0);
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For the status entry, stripping the "，查看详情" suffix leaves the status
                        // text (e.g. "报名成功") that the result screen receives.
                        if (position >= rules.size()) {
                            String str = strings.get(position).replace("，查看详情", "");
                            Intent intent = new Intent(mContext, TrainApplyResultActivity.class);
                            intent.putExtra("Intent_TrainApplyResultActivity_status", str);
                            intent.putExtra("Intent_TrainApplyResultActivity_train", mTrainDetail);
                            mContext.startActivity(intent);
                        }else {
                            TrainRule rule = rules.get(position);
                            if (rule.getType().contains("RequestRuleBroker")) {
                                selfProxyApply(rule.getEid());
                            }
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(listView);
                dialog.show();
                break;
            }
            case 6: {
                // Two fixed options: position 0 is self-enrollment, position 1 is proxy
                // enrollment.
                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setTitle("请选择报名方式");
                dialog.setPositiveButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, R.layout.cobo_simple_list_item);
                arrayAdapter.add("自己报名");
                arrayAdapter.add("代理报名");
                ListView listView = new ListView(mContext);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(param);
                float dpi = mContext.getResources().getDisplayMetrics().density;
                int padding = (int) (8 * dpi + 0.5f);
                listView.setPadding(0, padding, 0, padding);
                listView.setDividerHeight(0);
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // Picks the first rule whose type contains "RuleDirect"; if none
                            // matches, applyId keeps its previous value.
                            for (TrainRule rule : mTrainDetail.getRules()) {
                                if (rule.getType().contains("RuleDirect")) {
                                    applyId = rule.getEid();
                                    break;
                                }
                            }
                            selfApply();
                        } else {
                            selfProxyApply();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(listView);
                dialog.show();
                break;
            }
            // Cancel asks for confirmation because, as the dialog text says, a cancelled
            // enrollment cannot be renewed.
            case 2: {
                final MaterialDialog normalDialog = new MaterialDialog(mContext);
                normalDialog.setTitle("提示");
                normalDialog.setMessage("注意：取消报名之后就不能再次报名，您确定要取消吗？");
                normalDialog.setPositiveButton("取消报名", new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity)mContext).startProgressDialog("取消报名...", false);
                        // Cancels by the current enrollment's eid; the confirm dialog is closed
                        // right after the request starts, without waiting for the reply.
                        new TrainApplyCancelRequest(mTrainDetail.getEn().getEid()).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                            @Override
                            public void feedBack(final NetResult netResult) {
                                ((BaseActivity)mContext).dismissProgressDialog();
                                ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener is told only on success and only if one is
                                        // registered; failure just closes the progress dialog.
                                        if (netResult.isSuccess() && bottomViewInterface != null) {
                                            bottomViewInterface.trainBottomViewCnceled(TrainBottomView.this);
                                        }
                                    }
                                });
                            }
                        }));
                        normalDialog.dismiss();
                    }
                });
                normalDialog.setNegativeButton("返回", new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        normalDialog.dismiss();
                    }
                });
                normalDialog.show();
                break;
            }
            // Tags 3, 4 and 5 open the same result screen, differing only in the status text they
            // pass.
            case 3: {
                Intent intent = new Intent(mContext, TrainApplyResultActivity.class);
                intent.putExtra("Intent_TrainApplyResultActivity_status", "正在审批");
                intent.putExtra("Intent_TrainApplyResultActivity_train", mTrainDetail);
                mContext.startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(mContext, TrainApplyResultActivity.class);
                intent.putExtra("Intent_TrainApplyResultActivity_status", "报名失败");
                intent.putExtra("Intent_TrainApplyResultActivity_train", mTrainDetail);
                mContext.startActivity(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent(mContext, TrainApplyResultActivity.class);
                intent.putExtra("Intent_TrainApplyResultActivity_status", "报名成功");
                intent.putExtra("Intent_TrainApplyResultActivity_train", mTrainDetail);
                mContext.startActivity(intent);
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Uses the eid stored earlier by setUp or dialog 6.
     */
    private void selfApply() {
        selfApply(applyId);
    }
    private void selfProxyApply() {
        // Takes the first rule whose type contains "RequestRuleBroker"; if none exists, applyId is
        // passed on unchanged.
        for (TrainRule rule : mTrainDetail.getRules()) {
            if (rule.getType().contains("RequestRuleBroker")) {
                applyId = rule.getEid();
                break;
            }
        }
        selfProxyApply(applyId);
    }
    /**
     * The eid and the detail travel as intent extras; the detail object must be serializable or
     * parcelable for putExtra to accept it.
     */
    private void selfApply(String eParentId) {
        Intent intent = new Intent(mContext, TrainApplyActivity.class);
        intent.putExtra("Intent_TrainApplyActivity_eparentId", eParentId);
        intent.putExtra("Intent_TrainApplyActivity_train", mTrainDetail);
        mContext.startActivity(intent);
    }
    /**
     * Same as selfApply(String) but opens the proxy screen with its own extra keys.
     */
    private void selfProxyApply(String eParentId) {
        Intent intent = new Intent(mContext, TrainProxyApplyActivity.class);
        intent.putExtra("Intent_TrainProxyApplyActivity_eparentId", eParentId);
        intent.putExtra("Intent_TrainProxyApplyActivity_train", mTrainDetail);
        mContext.startActivity(intent);
    }

    /**
     * Callback after a successful cancel, so the host can refresh or remove this view.
     */
    public interface TrainBottomViewInterface {
        void trainBottomViewCnceled(TrainBottomView trainBottomView);
    }

    /**
     * Pass null to stop cancel notifications.
     */
    public void setBottomViewInterface(TrainBottomViewInterface bottomViewInterface) {
        this.bottomViewInterface = bottomViewInterface;
    }
}
