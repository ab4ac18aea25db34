/*
 * Shows a bottom-sheet dialog with a thread creator's profile and post counts, and lets the user
 * mute or unmute that person. builder inflates the layout, wires every click to this object and
 * starts loading at once. show, setCancelable and setCanceledOnTouchOutside use the Dialog created
 * in builder, so builder must run first. Loading chains two requests: the thread lookup decides
 * whether the mute button is visible, then the creator summary fills the views and is kept in
 * summary, which the click handler and the mute request both read. Tapping a count row dismisses
 * the dialog and opens a list of that person's answers, threads or comments.
 */
package com.norlevik.hdms.app.ui.main.discuss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussSomeoneAnswerActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussSomeoneCommentActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussSomeoneThreadActivity;
import com.norlevik.hdms.app.ui.main.discuss.event.RefreshDiscussSummaryEvent;
import com.norlevik.hdms.app.ui.main.discuss.model.CreatorSummary;
import com.norlevik.hdms.app.ui.widget.InputDialog;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.TextViewBorder;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class DiscussCreatorInfoDialog implements View.OnClickListener {

    /**
     * Used for inflating, toasts and starting activities; loadData casts it to BaseActivity, so
     * any other Context makes that cast throw ClassCastException.
     */
    private Context mContext;
    private Dialog dialog;
    private ImageView closeIcon;
    private RoundImageView icon;
    private TextView nameTextView;
    private TextView deptTextView;
    private TextViewBorder limitedTextView;
    private TextView answersTextView;
    private TextView releasesTextView;
    private TextView commentsTextView;

    /**
     * Id of the person shown; sent with the summary request, the mute request and each list screen
     * opened from here.
     */
    private String eid;
    /**
     * Id of the thread whose creator is shown; used only to ask whether the mute button should
     * appear.
     */
    private String threadEid;
    /**
     * Stays null until the summary request succeeds with a body; onClick ignores every tap except
     * close while it is null.
     */
    private CreatorSummary summary;

    public DiscussCreatorInfoDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Both ids are stored before loadData runs, because the requests started at the end read them
     * from the fields.
     */
    public DiscussCreatorInfoDialog builder(String eid, String threadEid){
        this.eid = eid;
        this.threadEid = threadEid;
        View view = View.inflate(mContext, R.layout.discuss_creator_info_layout, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(Utils.getScreenWidth(mContext));

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom edge, stretched across the width; with the screen-wide
        // minimum width and zero offsets it sits flush like an action sheet.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        closeIcon = (ImageView) view.findViewById(R.id.discuss_creator_info_close_icon);
        icon = view.findViewById(R.id.discuss_creator_info_icon);
        nameTextView = view.findViewById(R.id.discuss_creator_info_name_textview);
        deptTextView = view.findViewById(R.id.discuss_creator_info_dept_textview);
        limitedTextView = view.findViewById(R.id.discuss_creator_info_limited_textview);
        answersTextView = view.findViewById(R.id.discuss_creator_info_answers_textview);
        releasesTextView = view.findViewById(R.id.discuss_creator_info_releases_textview);
        commentsTextView = view.findViewById(R.id.discuss_creator_info_comments_textview);
        icon.setCircle();

        closeIcon.setOnClickListener(this);
        limitedTextView.setOnClickListener(this);
        view.findViewById(R.id.discuss_creator_info_answers_layout).setOnClickListener(this);
        view.findViewById(R.id.discuss_creator_info_releases_layout).setOnClickListener(this);
        view.findViewById(R.id.discuss_creator_info_comments_layout).setOnClickListener(this);

        // Requests begin as soon as the dialog is built, even before show makes it visible.
        loadData();
        return this;
    }

    public DiscussCreatorInfoDialog show() {
        dialog.show();
        return this;
    }

    private void loadData() {
        final BaseActivity activity = (BaseActivity) mContext;
        activity.startProgressDialog();

        // The summary request is made only from the thread request's success branch, so the
        // progress dialog is dismissed in one place per path: in the inner callback, or in the
        // outer failure branch.
        ApiManager.getInstance().viewThread(threadEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    Discuss discuss = (Discuss) netResult.getObject();
                    // A null thread body leaves the mute button at its layout visibility while the
                    // summary still loads.
                    if (discuss != null) {
                        limitedTextView.setVisibility(discuss.isMonitor() ? View.VISIBLE : View.GONE);
                    }
                    ApiManager.getInstance().toLimitUser(eid, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            activity.dismissProgressDialog();
                            if (netResult.isSuccess()) {
                                summary = (CreatorSummary) netResult.getObject();
                                if (summary != null) {
                                    ImageLoaderUtil.sx_displayAvatarImage(summary.getImage(), icon);
                                    nameTextView.setText(summary.getName());
                                    deptTextView.setText(summary.getDept());
                                    // Counts are joined with an empty string so setText receives
                                    // text; passing a bare int would be treated as a string
                                    // resource id.
                                    answersTextView.setText(summary.getAnswers() + "");
                                    releasesTextView.setText(summary.getThreads() + "");
                                    commentsTextView.setText(summary.getMessages() + "");
                                    // The label reflects the current state: a muted person gets
                                    // the unmute text, anyone else the mute text.
                                    if (summary.isLimtied()) {
                                        limitedTextView.setText("取消禁言");
                                    } else {
                                        limitedTextView.setText("禁言");
                                    }
                                }
                            } else {
                                ToastUtil.showErrorShortToast2(mContext, netResult.getErrorMessage());
                            }
                        }
                    });
                } else {
                    activity.dismissProgressDialog();
                    ToastUtil.showErrorShortToast2(mContext, netResult.getErrorMessage());
                }
            }
        });
    }

    public DiscussCreatorInfoDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DiscussCreatorInfoDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Guards every branch below that reads summary, so taps on rows or the mute button before
        // loading finishes do nothing, while close still works.
        if (summary == null && v.getId() != R.id.discuss_creator_info_close_icon) {
            return;
        }
        switch (v.getId()) {
            case R.id.discuss_creator_info_answers_layout:
                dialog.dismiss();
                Intent answersIntent = new Intent(mContext, DiscussSomeoneAnswerActivity.class);
                answersIntent.putExtra("Intent_DiscussSomeoneAnswerActivity_SomeoneEid", eid);
                answersIntent.putExtra("Intent_DiscussSomeoneAnswerActivity_SomeoneName", summary.getName());
                mContext.startActivity(answersIntent);
                break;
            case R.id.discuss_creator_info_close_icon:
                dialog.dismiss();
                break;
            case R.id.discuss_creator_info_comments_layout:
                dialog.dismiss();
                Intent commentsIntent = new Intent(mContext, DiscussSomeoneCommentActivity.class);
                commentsIntent.putExtra("Intent_DiscussSomeoneCommentActivity_SomeoneEid", eid);
                commentsIntent.putExtra("Intent_DiscussSomeoneCommentActivity_SomeoneName", summary.getName());
                mContext.startActivity(commentsIntent);
                break;
            // Unmuting needs no reason and is sent at once; muting first asks for a reason through
            // an input dialog.
            case R.id.discuss_creator_info_limited_textview:
                dialog.dismiss();
                if (summary.isLimtied()) {
                    limit();
                } else {
                    showLimitedDialog();
                }
                break;
            case R.id.discuss_creator_info_releases_layout:
                dialog.dismiss();
                Intent threadsIntent = new Intent(mContext, DiscussSomeoneThreadActivity.class);
                threadsIntent.putExtra("Intent_DiscussSomeoneThreadActivity_SomeoneEid", eid);
                threadsIntent.putExtra("Intent_DiscussSomeoneThreadActivity_SomeoneName", summary.getName());
                mContext.startActivity(threadsIntent);
                break;
        }
    }

    private void showLimitedDialog() {
        new InputDialog(mContext).builder()
                .setTitle("提示")
                .setMessage("被禁言后该成员将无法在论坛发言，且之前发布的内容将被隐藏，确定要禁言吗？")
                .setInputHint("请输入禁言理由")
                .setOnComletionListener(new InputDialog.OnComletionListener() {
                    @Override
                    public void onCompletion(boolean negative, String result) {
                        // negative is true when the user backs out, and then nothing is sent; an
                        // empty reason shows a toast and also sends nothing.
                        if (!negative) {
                            if (TextUtils.isEmpty(result)) {
                                ToastUtil.showShortToast("禁言理由不能为空");
                            } else {
                                limit(result);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Unmute path, which sends an empty reason.
     */
    private void limit() {
        limit("");
    }

    private void limit(String reason) {
        // The requested state is the inverse of summary's current flag, so this one method mutes
        // or unmutes depending on what the summary reported.
        ApiManager.getInstance().limitUser(eid, reason, !summary.isLimtied(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The flag is read again to pick the message; summary still holds the state
                    // from before the request, so true here means the person was just unmuted.
                    if (summary.isLimtied()) {
                        ToastUtil.showShortToast(mContext, "已取消禁言");
                        limitedTextView.setText("禁言");
                    } else {
                        ToastUtil.showShortToast(mContext, "禁言成功");
                        limitedTextView.setText("取消禁言");
                    }

                    // Posted only on success so subscribers reload forum statistics; a failure
                    // posts nothing.
                    EventBus.getDefault().post(new RefreshDiscussSummaryEvent());
                } else {
                    ToastUtil.showErrorShortToast2(mContext, netResult.getErrorMessage());
                }
                // Runs on success and failure alike.
                dialog.dismiss();
            }
        });
    }

}
