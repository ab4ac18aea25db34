/*
 * Binds discussion comments into list rows. It handles a lone empty placeholder, indentation for
 * nested replies, deleted or muted comments, like toggling, replying, and edit or delete actions
 * on the user's own comments. convert fills each row from its item and from the item after it in
 * data, then attaches click handlers. The like handler goes to likeRequest, the reply handler
 * opens DiscussCreateActivity, and the more icon leads through more and deleteCommentConfirm to
 * deleteComment. The network actions cast the context to BaseActivity and show its progress dialog
 * until ApiManager answers. A like updates the item and its row in place, while a delete asks the
 * activity to reloadData. answerEid and showNoMoreData are set by the owner and read on each
 * binding.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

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
import com.norlevik.hdms.app.ui.main.discuss.util.DiscussUtil;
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

public class DiscussCommentAdapter extends QuickAdapter<ThreadMessage> {

    /**
     * When non-empty, replies are sent with type 1 and this id as the parent; otherwise the
     * comment's thread id is the parent.
     */
    private String answerEid;
    private boolean showNoMoreData;//是否显示没有更多数据的view
    public DiscussCommentAdapter(Context context, int layoutResId, List<ThreadMessage> data) {
        super(context, layoutResId, data);
    }

    public void setAnswerEid(String answerEid) {
        this.answerEid = answerEid;
    }

    /**
     * When true, layer values are ignored and both the divider and the body get zero left margin,
     * so nested replies are drawn flat.
     */
    private boolean ingnoreLayer;

    public DiscussCommentAdapter(Context context, int layoutResId, List<ThreadMessage> data,boolean ingnoreLayer) {
        super(context, layoutResId, data);
        this.ingnoreLayer = ingnoreLayer;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper,final ThreadMessage item) {

        // Only a lone empty item shows the empty-state layout. An empty item in a longer list
        // falls through and is bound like any other row.
        if(item.isEmpty() && data.size()==1){
            helper.setVisible(R.id.discuss_comment_item_empty_layout,true);
            helper.setVisible(R.id.discuss_comment_item_bbg,false);
            helper.setVisible(R.id.discuss_comment_item_no_more_data_layout,false);
            return;
        }else{
            helper.setVisible(R.id.discuss_comment_item_bbg,true);
            helper.setVisible(R.id.discuss_comment_item_empty_layout,false);
        }

        ThreadMessage nextCommentModel = null;
        // indexOf uses equals and returns the first match, so with equal items the successor found
        // belongs to the earliest copy.
        int position = data.indexOf(item);
        // The last row has no successor, so nextCommentModel stays null and its divider is not
        // indented.
        if (position<data.size()-1){
            nextCommentModel = data.get(position+1);
        }

        DiscussRoundImageView imageView = helper.getView(R.id.discuss_comment_item_icon);
        imageView.setData(context,item.getCreator_eid(),item.getThread_eid());
        imageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(),imageView);
        helper.setText(R.id.discuss_comment_item_date_textview,item.getCreation());
        helper.setText(R.id.discuss_comment_item_like_textview, StrUtils.pareseKWStr(item.getLiked()));

        LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.discuss_comment_item_line).getLayoutParams();
        // The divider under a row is indented 36dp when the next row is a nested reply (layer >
        // 0), so it lines up with that reply's shifted content.
        if (!ingnoreLayer && nextCommentModel != null && nextCommentModel.getLayer()>0){
            lineLayoutParams.leftMargin = Utils.dp2px(36);
        }else {
            lineLayoutParams.leftMargin = 0;
        }

        LinearLayout.LayoutParams bbgLayoutParmas = (LinearLayout.LayoutParams) ((RelativeLayout)helper.getView(R.id.discuss_comment_item_bbg)).getLayoutParams();
        // A row with layer > 0 moves its content 24dp right to show nesting.
        if (!ingnoreLayer && item.getLayer()>0){
            bbgLayoutParmas.leftMargin = Utils.dp2px(24);
        }else {
            bbgLayoutParmas.leftMargin = 0;
        }

        if (item.getReply().length()>0){
            TextView textView = helper.getView(R.id.discuss_comment_item_name_textview);
            // The name is cleared first because append adds to the existing text. Without this, a
            // recycled row would pile up old names.
            textView.setText("");
            // Example: creator "Li" and reply "Wang" give "Li 回复 Wang". Both spans run from 3 to
            // 6, which is the creator length plus 1 to plus 4. They cover "回复" and the space after
            // it, styling those characters grey at 12dp.
            String text = String.format("%s 回复 %s",item.getCreator_name(),item.getReply());
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    item.getCreator_name().length()+1, item.getCreator_name().length()+1+3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12,true),
                    item.getCreator_name().length()+1, item.getCreator_name().length()+1+3,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);

        }else {
            helper.setText(R.id.discuss_comment_item_name_textview,item.getCreator_name());
        }

        helper.setVisible(R.id.discuss_comment_item_more_icon,false);
        // A deleted or muted comment hides its body, like count and reply icon. When a comment is
        // both deleted and muted, the deleted message wins.
        if (item.isLimited() || item.isDeleted()){

            helper.setVisible(R.id.discuss_comment_item_error_textview,true);
            helper.setVisible(R.id.discuss_comment_item_body_layout,false);
            helper.setVisible(R.id.discuss_comment_item_like_textview, false);
            helper.setVisible(R.id.discuss_comment_item_reply_icon, false);
            if (item.isDeleted()){
                helper.setText(R.id.discuss_comment_item_error_textview,"评论已被删除");
            }else{
                helper.setText(R.id.discuss_comment_item_error_textview,"该作者被禁言，评论暂不可见");
            }

        }else {

            helper.setVisible(R.id.discuss_comment_item_error_textview,false);
            helper.setVisible(R.id.discuss_comment_item_body_layout,true);
            helper.setVisible(R.id.discuss_comment_item_like_textview, true);
            helper.setVisible(R.id.discuss_comment_item_reply_icon, true);
            TextView likeTextview = helper.getView(R.id.discuss_comment_item_like_textview);
            Drawable drawable = null;
            if (item.isMyLike()) {
                drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_able_16);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_disable_16);
            }
            // setCompoundDrawables draws at the drawable's own bounds, so the bounds must be set
            // first or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeTextview.setCompoundDrawables(drawable, null, null, null);

            // The handlers capture this binding's helper and item. Each convert sets new ones, so
            // a click acts on the item currently bound to the row.
            helper.setOnClickListener(R.id.discuss_comment_item_like_textview, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeRequest(helper, item);
                }
            });


            helper.setOnClickListener(R.id.discuss_comment_item_reply_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the logged-in user is blocked, the check returns true and the reply
                    // screen is not opened.
                    if(DiscussUtil.checkLoginerIsBlock(context)){
                        return;
                    }
                    Intent intent = new Intent(context, DiscussCreateActivity.class);
                    intent.putExtra("Intent_DiscussCreateActivity_tag", 3);
                    intent.putExtra("Intent_DiscussCreateActivity_creator", item.getCreator_name());
                    intent.putExtra("Intent_DiscussCreateActivity_param", item.getEid());
                    // An adapter given an answerEid replies under that answer (type 1). Otherwise
                    // the comment's thread is the parent (type 0).
                    if (answerEid != null && answerEid.length() > 0){
                        intent.putExtra("Intent_DiscussCreateActivity_type", 1);
                        intent.putExtra("Intent_DiscussCreateActivity_eparent_id", answerEid);
                    }else {
                        intent.putExtra("Intent_DiscussCreateActivity_type", 0);
                        intent.putExtra("Intent_DiscussCreateActivity_eparent_id", item.getThread_eid());
                    }
                    context.startActivity(intent);
                }
            });


            // The more icon is hidden above for every row and only shown here for your own comments.
            if (item.isByMe() && !item.isLimited() && !item.isDeleted()){
                helper.setVisible(R.id.discuss_comment_item_more_icon,true);
                helper.setOnClickListener(R.id.discuss_comment_item_more_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        more(item);
                    }
                });
            }

            // The body is reset when this item has body text, and hidden otherwise so a recycled
            // row's old body is not shown.
            if (!TextUtils.isEmpty(item.getBody1())){
                // The body is filled from two arrays taken from the item, body1Arr and
                // body1ImgaeArr.
                final HtmlBodyLayout bodyLayout = helper.getView(R.id.discuss_comment_item_body_layout);
                bodyLayout.setBody(item.getBody1Arr(),item.getBody1ImgaeArr());
            }else {
                helper.setVisible(R.id.discuss_comment_item_body_layout,false);
            }

        }

        // The no-more-data footer shows only on the row marked bottom, and only after
        // setShowNoMoreData(true). It is set on every normal binding, so recycled rows drop it,
        // and the empty branch above hides it explicitly.
        helper.setVisible(R.id.discuss_comment_item_no_more_data_layout,item.isBottom() && showNoMoreData);
    }

    /**
     * Toggles the user's like on a comment by sending the opposite of isMyLike. Liking one's own
     * comment is refused, but removing such a like is let through.
     */
    private void likeRequest(final BaseAdapterHelper helper, final ThreadMessage threadMessage){
        if (threadMessage.isByMe() && !threadMessage.isMyLike()){
            ToastUtil.showShortToast("您不可以给自己点赞哦～");
            return;
        }

        // The adapter's context must be a BaseActivity, or this cast throws ClassCastException.
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        ApiManager.getInstance().discussSetFlag(threadMessage.getEid(), 1, "message", !threadMessage.isMyLike(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {

                // The dialog is closed before the result is checked, so both success and failure
                // dismiss it.
                activity.dismissProgressDialog();
                if (result.isSuccess()){
                    TextView likeTextview = helper.getView(R.id.discuss_comment_item_like_textview);
                    Drawable drawable;
                    // The branch reads the old isMyLike to pick the toast, the count change and
                    // the icon. Example: liked 5 and not yet liked gives 6 and the active icon.
                    if (threadMessage.isMyLike()){
                        ToastUtil.showShortToast(context, "已取消点赞");
                        threadMessage.setLiked(threadMessage.getLiked()-1);
                        drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_disable_16);
                    }else {
                        ToastUtil.showShortToast(context, "点赞成功");
                        threadMessage.setLiked(threadMessage.getLiked()+1);
                        drawable = context.getResources().getDrawable(R.drawable.icon_discuss_like_able_16);
                    }

                    likeTextview.setText(StrUtils.pareseKWStr(threadMessage.getLiked()));
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeTextview.setCompoundDrawables(drawable,null,null,null);

                    // The flag is flipped last. Flipping it earlier would send the branch above
                    // the wrong way.
                    threadMessage.setMyLike(!threadMessage.isMyLike());

                }else {
                    ToastUtil.showErrorShortToast2(context,result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Opens an action sheet only for the user's own comments. Index 0 opens the editor with the
     * comment eid, index 1 asks to confirm deletion, and any other index does nothing.
     */
    private void more(final ThreadMessage threadMessage){

        if (threadMessage.isByMe()){
            List<String> titles = new ArrayList<>();
            titles.add("修改");
            titles.add("删除");

            new TTActionSheet(context).builder().setCancelable(true).setCanceledOnTouchOutside(true).setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                @Override
                public void onTitleClick(int index) {
                    if (index==0){
                        Intent intent = new Intent(context,DiscussCreateActivity.class);
                        intent.putExtra("Intent_DiscussCreateActivity_tag",7);
                        intent.putExtra("Intent_DiscussCreateActivity_eid",threadMessage.getEid());
                        context.startActivity(intent);
                    }else if(index==1){
                        deleteCommentConfirm(threadMessage.getEid());
                    }
                }
            }).show();
        }
    }

    /**
     * The labels are swapped: the positive button reads 取消 and has no callback, while the negative
     * button reads 确定 and is the only path to deleteComment.
     */
    private void deleteCommentConfirm(final String commentEid){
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
                .build().show();
    }

    /**
     * On success the activity reloads all its data rather than dropping the row locally. On
     * failure the server message is shown and the list is left as it is.
     */
    private void deleteComment(String commentEid){
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        ApiManager.getInstance().discussDeleteInfo(commentEid, "deleteComment", new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()){
                    ToastUtil.showShortToast(context,"删除成功");
                    activity.reloadData();
                }else {
                    ToastUtil.showErrorShortToast(context,result.getErrorMessage());
                }
            }
        });
    }

    /**
     * This value is read only in convert, so rows already on screen change only when they are
     * bound again.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

}
