/*
 * Binds each ThreadMessage in a comment list to a row view. It handles a placeholder for an empty
 * list, reply indentation by layer, hidden or deleted comments, and the like, reply, edit and
 * delete actions. convert renders each row, and its click handlers lead into likeRequest, more,
 * deleteCommentConfirm and deleteComment. These send requests through ApiManager, then either
 * patch the tapped row in place (likes) or ask the hosting activity to reload (deletes). The
 * context is cast to BaseActivity for likes and deletes, so it must be one.
 */
package com.norlevik.hdms.app.ui.main.task.onlinetask.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.widget.DiscussRoundImageView;
import com.norlevik.hdms.app.ui.widget.HtmlBodyLayout;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnlineStudyCommentAdapter extends QuickAdapter<ThreadMessage> {

    /**
     * Called with the comment eid when the reply icon is tapped; while it is null, reply taps do
     * nothing.
     */
    private OnItemCommentListener onItemCommentListener;

    private String answerEid;
    /**
     * When true, both indentation margins below are forced to zero, so replies render flat like
     * top-level comments.
     */
    private boolean ingnoreLayer;
    /**
     * Combined with item.isBottom() to decide whether a row shows the no-more-data footer.
     */
    private boolean showNoMoreData;

    public void setAnswerEid(String eid) {
        answerEid = eid;
    }

    public OnlineStudyCommentAdapter(Context context, int layoutResId, List<ThreadMessage> data) {
        super(context, layoutResId, data);
    }

    public OnlineStudyCommentAdapter(Context context, int layoutResId, List<ThreadMessage> data, boolean ingnoreLayer) {
        super(context, layoutResId, data);
        this.ingnoreLayer = ingnoreLayer;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final ThreadMessage item) {
        // The placeholder appears only when the list holds exactly one item and that item reports
        // isEmpty; an empty item in a longer list is rendered as a normal row. The early return
        // skips all other binding.
        if (item.isEmpty() && data.size() == 1) {
            helper.setVisible(R.id.online_study_comment_item_empty_layout, true);
            helper.setVisible(R.id.online_study_comment_item_bbg, false);
            helper.setVisible(R.id.online_study_comment_item_no_more_data_layout, false);
            return;
        } else {
            // Visibility is set in both branches because row views are reused; a view that once
            // showed the placeholder would otherwise keep it.
            helper.setVisible(R.id.online_study_comment_item_bbg, true);
            helper.setVisible(R.id.online_study_comment_item_empty_layout, false);
        }
        //获取下一条数据
        int index = data.indexOf(item);
        // indexOf returns the first element equal to item, and nextItem is the element after it;
        // for the last row nextItem stays null.
        ThreadMessage nextItem = null;
        if (index < data.size() - 1) {
            nextItem = data.get(index + 1);
        }

        DiscussRoundImageView creatorIconImageView = helper.getView(R.id.online_study_comment_item_icon);
        creatorIconImageView.setData(context, item.getCreator_eid(), item.getThread_eid());
        creatorIconImageView.setCircle(); //将头像设置为圆形⚪️
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), creatorIconImageView);
        helper.setText(R.id.online_study_comment_item_date_textview, item.getCreation());
        helper.setText(R.id.online_study_comment_item_like_textview, StrUtils.pareseKWStr(item.getLiked()));

        //判断层级，层级大于0，左边有个缩进
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.getView(R.id.online_study_comment_item_line).getLayoutParams();
        // The divider under a row is indented 36dp when the following row is a reply (layer > 0).
        // For example, a top-level comment followed by a layer-1 reply gets an indented divider,
        // while the last row, or a row followed by another top-level comment, gets a full-width
        // one.
        if (!ingnoreLayer && nextItem != null && nextItem.getLayer() > 0) {
            lp.leftMargin = Utils.dp2px(36);
        } else {
            lp.leftMargin = 0;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((RelativeLayout) helper.getView(R.id.online_study_comment_item_bbg)).getLayoutParams();
        // The row's own container shifts 24dp for any layer above zero, so all reply levels share
        // one indent.
        if (!ingnoreLayer && item.getLayer() > 0) {
            layoutParams.leftMargin = Utils.dp2px(24);
        } else {
            layoutParams.leftMargin = 0;
        }

        //判断是否有回复内容
        if (item.getReply().length() > 0) {
            TextView textView = helper.getView(R.id.online_study_comment_item_name_textview);
            // Cleared first because append adds to whatever text the reused view already holds;
            // append keeps the spans.
            textView.setText("");
            String info = String.format("%s 回复 %s", item.getCreator_name(), item.getReply());
            SpannableString spannableString = new SpannableString(info);
            // The text is name + " 回复 " + reply, so with a name of length n the range [n+1, n+4)
            // covers "回复" and the following space. For the name "Ann" this is characters 4 to 6.
            // Those characters become gray and 12dp.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), item.getCreator_name().length() + 1, item.getCreator_name().length() + 1 + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), item.getCreator_name().length() + 1, item.getCreator_name().length() + 1 + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
        } else {
            helper.setText(R.id.online_study_comment_item_name_textview, item.getCreator_name());
        }

        // Hidden by default on every bind so a reused view does not keep the menu; it is shown
        // again only for the user's own comments.
        helper.setVisible(R.id.online_study_comment_item_more_icon, false);
        //违规内容或已删除的评论不可见
        if (item.isLimited() || item.isDeleted()) {
            helper.setVisible(R.id.online_study_comment_item_error_textview, true);
            helper.setVisible(R.id.online_study_comment_item_body_layout, false);
            helper.setVisible(R.id.online_study_comment_item_like_textview, false);
            helper.setVisible(R.id.online_study_comment_item_reply_icon, false);
            if (item.isDeleted()) {
                helper.setText(R.id.online_study_comment_item_error_textview, "评论已被删除");
            } else {
                helper.setText(R.id.online_study_comment_item_error_textview, "该作者被禁言，评论暂不可见");
            }
        } else {
            //非违规内容才可见
            helper.setVisible(R.id.online_study_comment_item_error_textview, false);
            helper.setVisible(R.id.online_study_comment_item_body_layout, true);
            helper.setVisible(R.id.online_study_comment_item_like_textview, true);
            helper.setVisible(R.id.online_study_comment_item_reply_icon, true);

            TextView likeTextView = helper.getView(R.id.online_study_comment_item_like_textview);
            Drawable drawable;
            if (item.isMyLike()) {
                drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_able_16);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_disable_16);
            }
            // setCompoundDrawables draws using the drawable's bounds, so the bounds must be set
            // first or the icon is not sized.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeTextView.setCompoundDrawables(drawable, null, null, null);
            // helper is passed along so the network callback updates this row's like count and
            // icon directly.
            helper.setOnClickListener(R.id.online_study_comment_item_like_textview, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeRequest(helper, item);
                }
            });

            //点击回复按钮
            helper.setOnClickListener(R.id.online_study_comment_item_reply_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCommentListener != null) {
                        onItemCommentListener.onItemComment(item.getEid());
                    }
                }
            });
            //若是本人评论，可进行删除或修改
            if (item.isByMe() && !item.isLimited() && !item.isDeleted()) {
                helper.setVisible(R.id.online_study_comment_item_more_icon, true);
                helper.setOnClickListener(R.id.online_study_comment_item_more_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        more(item);
                    }
                });
            }

            //评论内容
            if (!TextUtils.isEmpty(item.getBody1())) {
                HtmlBodyLayout htmlBodyLayout = helper.getView(R.id.online_study_comment_item_body_layout);
                htmlBodyLayout.setBody(item.getBody1Arr(), item.getBody1ImgaeArr());
            } else {
                helper.setVisible(R.id.online_study_comment_item_body_layout, false);
            }
        }
        // The footer shows only on an item flagged as bottom, and only while showNoMoreData is
        // true.
        helper.setVisible(R.id.online_study_comment_item_no_more_data_layout, item.isBottom() && showNoMoreData ? true : false);
    }

    //点赞申请
    private void likeRequest(final BaseAdapterHelper helper, final ThreadMessage item) {
        // Liking one's own comment is refused, but un-liking it is allowed if it is somehow
        // already liked.
        if (item.isByMe() && item.isMyLike() == false) {
            ToastUtil.showShortToast("您不可以给自己点赞哦～");
            return;
        }
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        // Requests the toggled state, !isMyLike, so a liked comment is unliked and an unliked one
        // is liked.
        ApiManager.getInstance().discussSetFlag(item.getEid(), 1, "message", !item.isMyLike(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    TextView likeTextView = helper.getView(R.id.online_study_comment_item_like_textview);
                    Drawable drawable;
                    // isMyLike still holds the value from before the request here, so true means
                    // the request was an unlike. A count of 12 becomes 11. The flag is flipped
                    // only after the views are updated, so the branch and the icon choice stay
                    // consistent.
                    if (item.isMyLike()) {
                        ToastUtil.showShortToast(context, "已取消点赞");
                        item.setLiked(item.getLiked() - 1);
                        drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_disable_16);
                    } else {
                        ToastUtil.showShortToast(context, "点赞成功");
                        item.setLiked(item.getLiked() + 1);
                        drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_able_16);
                    }
                    likeTextView.setText(StrUtils.pareseKWStr(item.getLiked()));
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTextView.setCompoundDrawables(drawable, null, null, null);
                    item.setMyLike(!item.isMyLike());
                } else {
                    // On failure the item and the row are left unchanged.
                    ToastUtil.showErrorShortToast2(context, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * The order of the list fixes the positions: 0 opens DiscussCreateActivity with tag 7 and the
     * comment eid to edit it, and 1 asks for confirmation before deleting.
     */
    private void more(final ThreadMessage item) {
        if (item.isByMe()) {
            List<String> items = new ArrayList<>();
            items.add("修改");
            items.add("删除");
            new TTActionSheet(context).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitles(items, new TTActionSheet.OnTitleClickListener() {
                        @Override
                        public void onTitleClick(int position) {
                            if (position == 0) {
                                Intent intent = new Intent(context, DiscussCreateActivity.class);
                                intent.putExtra("Intent_DiscussCreateActivity_tag", 7);
                                intent.putExtra("Intent_DiscussCreateActivity_eid", item.getEid());
                                context.startActivity(intent);
                            } else if (position == 1) {
                                deleteCommentConfirm(item.getEid());
                            }
                        }
                    }).show();
        }
    }

    //确定删除
    private void deleteCommentConfirm(final String commentEid) {
        // Deletion is wired to the negative button, which carries the confirm label. The positive
        // button carries the cancel label and has no callback of its own.
        new MaterialDialog.Builder(context)
                .title("确定删除评论？")
                .positiveText("取消")
                .negativeText("确定")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteComment(commentEid);
                    }
                }).build().show();
    }

    //删除评论
    private void deleteComment(String commentEid) {
        // A successful delete does not touch the adapter's list; the activity's reloadData is
        // relied on to refresh it.
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        ApiManager.getInstance().discussDeleteInfo(commentEid, "deleteComment", new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    ToastUtil.showShortToast(context, "删除成功");
                    activity.reloadData();
                } else {
                    ToastUtil.showErrorShortToast(context, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Can be set at any time, because the reply click handler reads the field when it is tapped.
     */
    public void setOnItemCommentListener(OnItemCommentListener onItemCommentListener) {
        this.onItemCommentListener = onItemCommentListener;
    }

    public interface OnItemCommentListener {
        void onItemComment(String eid);
    }

    /**
     * Only rows bound after this call reflect the new value.
     */
    public void setShowNoMoreData(boolean show) {
        this.showNoMoreData = show;
    }
}
