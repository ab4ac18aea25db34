/*
 * Turns the user's thread comments into list rows showing avatar, thread title, date, comment
 * body, a thread-type label and a name line. The name line's wording depends on whether the
 * comment is on an answer, is a reply to someone, or neither. Tapping the thread area opens the
 * thread detail unless the thread is limited and not the user's own. The more icon offers edit or
 * delete; delete asks for confirmation, calls ApiManager with "deleteComment" and reloads the host
 * BaseActivity. Visibility of the footer and the more icon comes from flags the owner sets.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.widget.DiscussTypeTextView;
import com.norlevik.hdms.app.ui.widget.DiscussRoundImageView;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.TextViewUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscussMyCommentAdapter extends QuickAdapter<ThreadMessage> {

    private boolean showNoMoreData;
    private boolean iconClickDisable;
    /**
     * When true, convert hides the more icon on every row it binds.
     */
    private boolean hideMoreIcon;

    public DiscussMyCommentAdapter(Context context, int layoutResId, List<ThreadMessage> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final ThreadMessage item) {
        DiscussRoundImageView imageView = (DiscussRoundImageView) helper.getView(R.id.discuss_my_comment_item_icon);
        imageView.setData(context, item.getCreator_eid(), item.getThread_eid());
        imageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), imageView);

        helper.setText(R.id.discuss_my_comment_item_title_textview, item.getThread_name());
        helper.setText(R.id.discuss_my_comment_item_date_textview, item.getCreation());
        helper.setText(R.id.discuss_my_comment_item_body_textview, item.getBody1());

        DiscussTypeTextView discussTypeTextView = (DiscussTypeTextView) helper.getView(R.id.discuss_my_comment_item_type_textview);
        // The type label is given the thread type and whether the thread has a pro answer.
        discussTypeTextView.setUI(item.getThread_type(), item.isThread_hasProAnswer());

        TextView nameTextView = (TextView) helper.getView(R.id.discuss_my_comment_item_name_textview);
        // Caps the name width at the screen width minus 33dp and 114dp; if dp2px gave 99 and 342
        // on a 1080px screen, the cap would be 639px.
        nameTextView.setMaxWidth(Utils.getScreenWidth(context) - Utils.dp2px(33) - Utils.dp2px(114));
        // A non-empty answer eid is checked first and gives "X commented on Y's answer", with both
        // connecting phrases drawn grey at size 12. Otherwise a non-empty reply gives "X replied
        // to Y", with only "replied to" greyed. With neither, the line reads "X posted a comment"
        // in plain text.
        if (item.getAnswer_eid().length() > 0) {
            nameTextView.setText("");
            String text = String.format("%s 评论了 %s 的回答", item.getCreator_name(), item.getAnswer_creator());

            List<String> textColors = new ArrayList<>();
            textColors.add("评论了");
            textColors.add("的回答");
            TextViewUtil.attributeText(nameTextView, text, textColors, "#999999", 12);
        } else if (item.getReply().length() > 0) {
            nameTextView.setText("");
            String text = String.format("%s 回复了 %s", item.getCreator_name(), item.getReply());
            TextViewUtil.attributeText(nameTextView, text, "回复了", "#999999", 12);
        } else {
            nameTextView.setText(item.getCreator_name() + " 发表了评论");
        }

        helper.setOnClickListener(R.id.discuss_my_comment_item_more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more(item);
            }
        });

        helper.setOnClickListener(R.id.discuss_my_comment_item_thread_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThreadDetailView(item);
            }
        });

        // The footer shows only on the item flagged as bottom, and only while showNoMoreData is
        // true.
        helper.setVisible(R.id.discuss_my_comment_item_no_more_data_layout, item.isBottom() && showNoMoreData);

        helper.setVisible(R.id.discuss_my_comment_item_more_icon, !hideMoreIcon);
    }

    /**
     * A thread that is limited and not the user's own gets a toast instead of the detail screen;
     * otherwise the thread eid is passed to DiscussThreadDetailActivity.
     */
    private void showThreadDetailView(ThreadMessage item) {
        if (item.isThread_isLimited() && !item.isThread_isMine()) {
            ToastUtil.showShortToast("该作者被禁言，无法查看！");
            return;
        }
        Intent intent = new Intent(context, DiscussThreadDetailActivity.class);
        intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", item.getThread_eid());
        context.startActivity(intent);
    }

    /**
     * Position 0 is edit and position 1 is delete, which is the reverse of the answer adapter's
     * sheet.
     */
    private void more(final ThreadMessage item) {
        // 更多
        List<String> titles = new ArrayList<>();
        titles.add("修改");
        titles.add("删除");

        new TTActionSheet(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int position) {
                        if (position == 0) {
                            // 修改
                            Intent intent = new Intent(context, DiscussCreateActivity.class);
                            // Tag value 7 is sent together with the comment's eid.
                            intent.putExtra("Intent_DiscussCreateActivity_tag", 7);
                            intent.putExtra("Intent_DiscussCreateActivity_eid", item.getEid());
                            context.startActivity(intent);
                        } else if (position == 1) {
                            // 删除
                            final String itemEid = item.getEid();
                            deleteCommentConfirm(itemEid);
                        }
                    }
                }).show();
    }

    /**
     * The positive button is labelled cancel and the negative button confirm, so deletion runs
     * from onNegative and the positive button only closes the dialog.
     */
    private void deleteCommentConfirm(final String commentEid) {
        new MaterialDialog.Builder(context)
                .title("确定删除评论？")
                .positiveText("取消")
                .negativeText("确定")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteComment(commentEid);
                    }
                })
                .build()
                .show();
    }

    /**
     * Needs a BaseActivity context for the progress dialog and reloadData. The dialog is dismissed
     * before the result is checked, and failures are shown with the error-style toast.
     */
    private void deleteComment(String commentEid) {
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

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    /**
     * Only stores the flag; it takes effect when rows are next bound.
     */
    public void setHideMoreIcon(boolean hideMoreIcon) {
        this.hideMoreIcon = hideMoreIcon;
    }

    public void setIconClickDisable(boolean iconClickDisable) {
        this.iconClickDisable = iconClickDisable;
    }
}
