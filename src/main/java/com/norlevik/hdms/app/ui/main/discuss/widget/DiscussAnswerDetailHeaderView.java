/*
 * Header for an answer-detail screen: it inflates its own layout, shows the answer's state badge,
 * avatar, author, date and body, and offers a "more" menu of moderation actions. The discuss and
 * answer fields are shared state that both setters fill and every action reads, so both must be
 * set before the "more" button is tapped. Tapping "more" walks a decision tree over who owns the
 * discussion and the answer, whether the viewer is a monitor, and who set the best or helpful
 * marks. It then shows either an action sheet or an alert. Chosen actions call ApiManager
 * asynchronously, update the local answer flags, refresh the badge and ask the host BaseActivity
 * to reload or finish.
 */
package com.norlevik.hdms.app.ui.main.discuss.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.widget.DiscussRoundImageView;
import com.norlevik.hdms.app.ui.widget.HtmlBodyLayout;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussAnswerDetailHeaderView extends LinearLayout {

    /**
     * Every action casts this to BaseActivity for dialogs, progress and reloads, so the view must
     * be hosted by a BaseActivity.
     */
    private Context mContext;

    private TextView stateTextView;
    private DiscussRoundImageView icon;
    private TextView nameTextView;
    private HtmlBodyLayout bodyLayout;
    private TextView dateTextView;
    private RelativeLayout moreIconLayout;

    private Discuss discuss;
    private DiscussAnswer answer;

    /**
     * Recomputed by both setters so it reflects whichever of discuss and answer are known at the
     * time.
     */
    private boolean enable;

    public DiscussAnswerDetailHeaderView(Context context) {
        this(context, null);
    }

    public DiscussAnswerDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view first, so bindView can then find the child views by
     * id.
     */
    public DiscussAnswerDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.discuss_answer_detail_header_layout, this);
        bindView();
    }

    /**
     * Caches the inflated children and routes taps on the "more" area to more(); runs only after
     * inflation, or every lookup would return null.
     */
    private void bindView(){

        stateTextView = (TextView) findViewById(R.id.discuss_answer_detail_header_state_textview);
        icon = (DiscussRoundImageView) findViewById(R.id.discuss_answer_detail_header_icon);
        nameTextView = (TextView) findViewById(R.id.discuss_answer_detail_header_name_textview);
        bodyLayout = (HtmlBodyLayout) findViewById(R.id.discuss_answer_detail_header_body_layout);
        dateTextView = (TextView) findViewById(R.id.discuss_answer_detail_header_date_textview);
        moreIconLayout = (RelativeLayout) findViewById(R.id.discuss_answer_detail_header_more_icon_layout);

        moreIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more(v);
            }
        });

    }

    /**
     * Can be called before or after setAnswer; the "more" button shows when the viewer owns or
     * monitors the discussion, or owns the answer if it is already set. Example: a discussion
     * neither owned nor monitored with no answer yet hides the button until setAnswer shows it for
     * an owned answer.
     */
    public void setDiscuss(Discuss discuss) {

        this.discuss = discuss;

        boolean enable = discuss.isMine() || discuss.isMonitor();
        if (this.answer != null) {
            enable = enable || this.answer.isMine();
        }
        this.enable = enable;

        if (enable) {
            moreIconLayout.setVisibility(View.VISIBLE);
        } else {
            moreIconLayout.setVisibility(View.GONE);
        }
    }

    public void setAnswer(DiscussAnswer answer) {

        // A null answer is ignored and any previously set answer and its display stay unchanged.
        if (answer == null) {
            return;
        }

        this.answer = answer;

        refreshStateTextView();

        icon.setCircle();
        // The avatar is given the creator and thread eids in addition to the image loaded on the
        // next line.
        icon.setData(mContext, answer.getCreator_eid(), answer.getThread_eid());
        ImageLoaderUtil.sx_displayAvatarImage(answer.getImage(), icon);
        nameTextView.setText(answer.getCreator_name());
        // Date text is the prefix "发布于" followed by the raw creation value.
        dateTextView.setText("发布于" + answer.getCreation());

        // Same visibility rule as setDiscuss, evaluated from the answer's side, so the result is
        // the same whichever setter runs last.
        boolean enable = answer.isMine();
        if (this.discuss != null) {
            enable = enable || discuss.isMine() || discuss.isMonitor();
        }
        this.enable = enable;

        if (enable) {
            moreIconLayout.setVisibility(View.VISIBLE);
        } else {
            moreIconLayout.setVisibility(View.GONE);
        }

        // Body is rendered from a text array and a parallel image array.
        bodyLayout.setBody(answer.getBody1Arr(), answer.getBody1ImgaeArr());

    }

    /**
     * True when whoever set the answer's marks is the discussion creator; the id comparison
     * ignores case.
     */
    private boolean curAnswerSetterIsThreadCreator() {

        if (answer.getSetter_id().equalsIgnoreCase(discuss.getCreator_eid())) {
            return true;
        }

        return false;
    }

    /**
     * Chooses what the "more" tap shows. The answer's owner who neither owns nor monitors the
     * discussion gets only the delete/edit/comment sheet. Discussion owners and monitors go
     * through three branches below. If neither condition holds, the tap does nothing.
     */
    private void more(View view) {
        if (answer.isMine() && !discuss.isMonitor() && !discuss.isMine()) {
            showActionSheet(null, 0);
            return;
        }
        if (discuss.isMine() || discuss.isMonitor()) {

            // Toggle labels read "set" or "cancel" from the current flags, for example "取消最佳回答"
            // when the answer is already best.
            String correctTitle = "设为最佳回答";
            if (answer.isCorrect()) {
                correctTitle = "取消最佳回答";
            }
            String professionalTitle = "设为有帮助";
            if (answer.isProfessional()) {
                professionalTitle = "取消有帮助";
            }

            final BaseActivity context = (BaseActivity) mContext;

            // First branch: a non-monitor viewer, a best answer already set by a non-"0" setter
            // who is not the creator, and this answer's marks set by a non-creator. The owner of
            // the answer still gets the sheet with tag 100, whose extra titles only show a locked
            // alert. Others get the alert directly.
            if (!discuss.isMonitor() && discuss.isHasCorrectAnswer() && !discuss.getCorrectAnswerSetter().equalsIgnoreCase("0") && !discuss.setterIsCreateor() && !answer.getSetter_id().equalsIgnoreCase("0") && !curAnswerSetterIsThreadCreator()) {

                if (answer.isMine()) {
                    List<String> titles = new ArrayList<>();
                    titles.add(correctTitle);
                    titles.add(professionalTitle);
                    showActionSheet(titles, 100);
                } else {
                    if (answer.isCorrect()) {
                        context.showAlert(mContext, "该答案已经被话题管理员设置为最佳回答，只有话题管理员才能修改。", "知道了");
                    } else {

                        context.showAlert(mContext, "该回答已经被话题管理员取消最佳回答，只有话题管理员才能修改。", "知道了");
                    }
                }
            } else if (!discuss.isMonitor() && !answer.getSetter_id().equalsIgnoreCase("0") && !curAnswerSetterIsThreadCreator()) {

                if (answer.isMine()) {
                    List<String> titles = new ArrayList<>();
                    titles.add(correctTitle);
                    titles.add(professionalTitle);
                    showActionSheet(titles, 200);
                } else {
                    if (answer.isProfessional()) {
                        context.showAlert(mContext, "该答案已经被话题管理员设置为有帮助，只有话题管理员才能修改。", "知道了");
                    } else {
                        context.showAlert(mContext, "该回答已经被话题管理员取消有帮助，只有话题管理员才能修改。", "知道了");
                    }
                }
            } else {

                // A best answer only offers cancelling; the helpful toggle is not shown here.
                if (answer.isCorrect()) {
                    if (answer.isMine()) {
                        List<String> titles = new ArrayList<>();
                        titles.add("取消最佳回答");
                        showActionSheet(titles, 300);
                    } else {
                        List<String> titles = new ArrayList<>();
                        titles.add("取消最佳回答");
                        // Not the viewer's own answer, so the sheet has no delete/edit/comment
                        // items and its single title sits at index 0.
                        new TTActionSheet(mContext)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                                    @Override
                                    public void onTitleClick(int titleIndex) {
                                        willSetAnswerCorrect();
                                    }
                                }).show();
                    }
                } else {
                    if (answer.isMine()) {
                        List<String> titles = new ArrayList<>();
                        titles.add("设为最佳回答");
                        titles.add(professionalTitle);
                        showActionSheet(titles, 400);
                    } else {
                        List<String> titles = new ArrayList<>();
                        titles.add("设为最佳回答");
                        titles.add(professionalTitle);
                        // Index 0 is the best toggle and index 1 the helpful toggle, matching the
                        // order added above.
                        new TTActionSheet(mContext)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                                    @Override
                                    public void onTitleClick(int titleIndex) {
                                        if (titleIndex == 0) {
                                            willSetAnswerCorrect();
                                        } else if (titleIndex == 1) {
                                            setAnswerProfessional();
                                        }
                                    }
                                })
                                .show();
                    }
                }

            }

        }
    }

    /**
     * Shows delete/edit/comment actions followed by the extra titles; tag decides
     * how a click on the extra titles (index 3 and 4) is handled.
     */
    private void showActionSheet(List<String> extraTitles, final int tag) {

        // The three fixed items always take indices 0–2, so extra titles start at index 3. Example
        // with tag 400: [删除, 修改, 关闭评论, 设为最佳回答, 设为有帮助]; index 3 calls willSetAnswerCorrect and
        // index 4 calls setAnswerProfessional.
        List<String> titles = new ArrayList<>();
        titles.add("删除");
        titles.add("修改");
        // The label reflects the current comment flag; index 2 opens the confirm that toggles it.
        if (answer.isNoComment()) {
            titles.add("开启评论");
        } else {
            titles.add("关闭评论");
        }

        if (extraTitles != null && extraTitles.size() > 0) {
            titles.addAll(extraTitles);
        }

        new TTActionSheet(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int titleIndex) {
                        switch (titleIndex) {
                            case 0:
                                deleteAnswerConfirm();
                                break;
                            case 1:
                                changeAnswer();
                                break;
                            case 2:
                                showCloseCommentConfirm();
                                break;
                            case 3:
                            // Tag 0 passes no extras, so indices 3 and 4 never occur for it. Tag
                            // 300 passes a single extra, so only index 3 exists and index 4 cannot
                            // be clicked.
                            case 4: {
                                BaseActivity context = (BaseActivity) mContext;

                                if (tag == 100) {
                                    if (answer.isCorrect()) {
                                        context.showAlert(mContext, "该答案已经被话题管理员设置为最佳回答，只有话题管理员才能修改。", "知道了");
                                    } else {

                                        context.showAlert(mContext, "该回答已经被话题管理员取消最佳回答，只有话题管理员才能修改。", "知道了");
                                    }
                                } else if (tag == 200) {
                                    if (answer.isProfessional()) {
                                        context.showAlert(mContext, "该答案已经被话题管理员设置为有帮助，只有话题管理员才能修改。", "知道了");
                                    } else {
                                        context.showAlert(mContext, "该回答已经被话题管理员取消有帮助，只有话题管理员才能修改。", "知道了");
                                    }
                                } else if (tag == 300) {
                                    if (titleIndex == 3) {
                                        willSetAnswerCorrect();
                                    }
                                } else if (tag == 400) {
                                    if (titleIndex == 3) {
                                        willSetAnswerCorrect();
                                    } else {
                                        setAnswerProfessional();
                                    }
                                }
                            }

                        }
                    }
                })
                .show();
    }

    /**
     * Deletion happens only after the user confirms; the dialog is dismissed before the request
     * starts.
     */
    private void deleteAnswerConfirm() {
        BaseActivity context = (BaseActivity) mContext;
        context.showAlert(mContext, "删除后无法再查看该回答且无法恢复，确定要删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();

                deleteAnswer();

            }
        });
    }

    /**
     * A progress dialog covers the request. On success the host activity is finished, because the
     * answer it shows no longer exists; on failure the server's message is toasted and the screen
     * stays.
     */
    private void deleteAnswer() {

        final BaseActivity context = (BaseActivity) mContext;
        context.startProgressDialog();
        ApiManager.getInstance().discussDeleteInfo(answer.getEid(), "deleteAnswer", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                context.dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ToastUtil.showShortToast(mContext, "删除成功");
                    context.finish();
                } else {
                    ToastUtil.showShortToast(mContext, netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Opens the create screen for this answer, passing the number 8 as the screen tag and the
     * answer eid so it can load it.
     */
    private void changeAnswer() {
        Intent intent = new Intent(mContext, DiscussCreateActivity.class);
        intent.putExtra("Intent_DiscussCreateActivity_tag", 8);
        intent.putExtra("Intent_DiscussCreateActivity_eid", answer.getEid());
        mContext.startActivity(intent);
    }

    /**
     * Only the confirm wording differs with the current flag; both confirmations call the same
     * toggle.
     */
    private void showCloseCommentConfirm() {
        BaseActivity ctx = (BaseActivity) mContext;

        if (answer.isNoComment()) {
            ctx.showAlert(mContext, "是否开启评论？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    setAnswerNoComment();
                }
            });
        } else {
            ctx.showAlert(mContext, "关闭评论后，浏览者无法对此回答进行评论，也无法查看此回答之前相关评论。确定关闭吗？", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    setAnswerNoComment();
                }
            });
        }
    }

    /**
     * The flag is flipped before the request so the call sends the new value. On failure it is
     * flipped back, so local state matches the server again. Only a successful opening shows a
     * toast; either success asks the host to reload.
     */
    private void setAnswerNoComment() {
        final BaseActivity context = (BaseActivity) mContext;
        context.startProgressDialog();
        answer.setNoComment(!answer.isNoComment());
        ApiManager.getInstance().setAnswerNoComment(answer.getEid(), answer.getThread_eid(), answer.isNoComment(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                context.dismissProgressDialog();

                if (netResult.isSuccess()) {
                    if (!answer.isNoComment()) {
                        ToastUtil.showShortToast(mContext, "开启评论成功");
                    }
                    context.refirstLoadData();
                } else {
                    ToastUtil.showShortToast(mContext, netResult.getErrorMessage());
                    answer.setNoComment(!answer.isNoComment());
                }
            }
        });
    }

    /**
     * Non-monitors are blocked with an alert when a best answer was already set by a non-"0"
     * setter other than the creator, the same test as the first branch of more(). Otherwise
     * cancelling asks for confirmation, while setting proceeds directly.
     */
    private void willSetAnswerCorrect() {
        BaseActivity ctx = (BaseActivity) mContext;

        if (!discuss.isMonitor() && discuss.isHasCorrectAnswer() && !discuss.getCorrectAnswerSetter().equalsIgnoreCase("0") && !discuss.setterIsCreateor()) {
            ctx.showAlert(mContext, "已有回答被话题管理员设置为最佳回答，只有话题管理员才能修改。", "知道了");
            return;
        }
        //先判断是否已经是最佳回答
        if (answer.isCorrect()) {
            ctx.showAlert(mContext, "是否要取消最佳回答？取消后该回答仍然为有帮助。", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    setAnswerCorrect();
                }
            });
        } else {
            setAnswerCorrect();
        }
    }

    /**
     * Sends the negated best flag with type 1. The success toast reads the old flag before it is
     * flipped, so a previously best answer reports "cancelled". The helpful flag is then forced
     * true in both directions, so a cancelled best answer stays helpful. The badge is redrawn and
     * the host reloads.
     */
    private void setAnswerCorrect() {
        final BaseActivity context = (BaseActivity) mContext;
        context.startProgressDialog();
        ApiManager.getInstance().setAnswer(answer.getEid(), !answer.isCorrect(), 1, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                context.dismissProgressDialog();

                if (netResult.isSuccess()) {
                    if (answer.isCorrect()) {
                        ToastUtil.showShortToast(mContext, "已取消最佳回答");
                    } else {
                        ToastUtil.showShortToast(mContext, "已设为最佳回答");
                    }

                    answer.setCorrect(!answer.isCorrect());
                    answer.setProfessional(true);
                    refreshStateTextView();
                    context.reloadData();
                } else {
                    ToastUtil.showErrorShortToast2(mContext, netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Same pattern with type 0 for the helpful flag. On success only the flag and the badge
     * change, and the host is not asked to reload.
     */
    private void setAnswerProfessional() {
        final BaseActivity context = (BaseActivity) mContext;
        context.startProgressDialog();
        ApiManager.getInstance().setAnswer(answer.getEid(), !answer.isProfessional(), 0, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                context.dismissProgressDialog();

                if (netResult.isSuccess()) {
                    if (answer.isProfessional()) {
                        ToastUtil.showShortToast(mContext, "已取消有帮助");
                    } else {
                        ToastUtil.showShortToast(mContext, "已设为有帮助");
                    }
                    answer.setProfessional(!answer.isProfessional());
                    refreshStateTextView();
                } else {
                    ToastUtil.showErrorShortToast2(mContext, netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * The badge is hidden when neither flag is set, and best takes precedence over helpful when
     * both are. Bounds are set on each drawable because setCompoundDrawables draws using the
     * drawable's existing bounds.
     */
    private void refreshStateTextView() {
        if (!answer.isCorrect() && !answer.isProfessional()) {
            stateTextView.setVisibility(View.GONE);
        } else {
            stateTextView.setVisibility(View.VISIBLE);
            if (answer.isCorrect()) {
                stateTextView.setText("最佳回答");
                stateTextView.setTextColor(mContext.getResources().getColor(R.color._F8AA49));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_answer_correct);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stateTextView.setCompoundDrawables(drawable, null, null, null);
            } else {
                stateTextView.setText("有帮助");
                stateTextView.setTextColor(mContext.getResources().getColor(R.color._6ACDCF));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_discuss_answer_professional);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stateTextView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
