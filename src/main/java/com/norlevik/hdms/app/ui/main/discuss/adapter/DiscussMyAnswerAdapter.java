/*
 * Turns each of the user's own discussion answers into a list row showing the thread title, author
 * avatar, name, date, a one-line text preview and a thumbnail of the answer's first video or first
 * picture. Tapping the title opens the thread unless it is limited and not the user's own. The
 * more icon opens an action sheet to delete the answer, edit it, or switch its comments on or off.
 * Deleting and switching comments each ask for confirmation, then call ApiManager while the host
 * BaseActivity shows its progress dialog, and call reloadData on success, so the adapter's context
 * must be a BaseActivity.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.VideoPlayActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiscussMyAnswerAdapter extends QuickAdapter<DiscussAnswer> {

    /**
     * Set by the owner through setShowNoMoreData and combined with item.isBottom() in convert, so
     * the footer shows only on the bottom-flagged item and only while this is true.
     */
    private boolean showNoMoreData;

    public DiscussMyAnswerAdapter(Context context, int layoutResId, List<DiscussAnswer> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final DiscussAnswer item) {
        TextView titleTextView = (TextView) helper.getView(R.id.discuss_my_answer_item_title_textview);
        titleTextView.setText(item.getThread_name());
        // Listeners are set again on every bind because a row view can be reused for another item;
        // each listener captures the item of the current bind.
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThreadDetailView(item);
            }
        });

        helper.setOnClickListener(R.id.discuss_my_answer_item_more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more(item);
            }
        });

        RoundImageView iconImageView = (RoundImageView) helper.getView(R.id.discuss_my_answer_item_icon);
        iconImageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), iconImageView);

        helper.setText(R.id.discuss_my_answer_item_name_textview,item.getCreator_name());
        helper.setText(R.id.discuss_my_answer_item_date_textview, item.getCreation());

        TextView textView = (TextView) helper.getView(R.id.discuss_my_answer_item_name_textview);
        // Caps the name width at the screen width minus 33dp and 72dp; if dp2px gave 99 and 216 on
        // a 1080px screen, the cap would be 765px.
        textView.setMaxWidth(Utils.getScreenWidth(context) - Utils.dp2px(33) - Utils.dp2px(72));

        setBody(helper, item);

        helper.setVisible(R.id.discuss_my_answer_item_no_more_data_layout, item.isBottom() && this.showNoMoreData);
    }

    /**
     * Makes one pass over the body parts. It keeps the first picture and the first video, and
     * joins every text part in order with newlines turned into spaces, so the parts "a\nb" and "c"
     * give "a bc". Other part types are ignored.
     */
    private void setBody(BaseAdapterHelper helper, DiscussAnswer item) {
        String text = "";
        boolean hasImage = false;
        ThreadDetailReplyAndPost image = null;
        boolean hasVideo = false;
        ThreadDetailReplyAndPost video = null;
        List<ThreadDetailReplyAndPost> body1Arr = item.getBody1Arr();
        for (ThreadDetailReplyAndPost body1 : body1Arr) {
            if (body1.getType().equalsIgnoreCase("pic")) {
                if (image == null) {
                    image = body1;
                }
                hasImage = true;
            } else if (body1.getType().equalsIgnoreCase("video")) {
                if (video == null) {
                    video = body1;
                }
                hasVideo = true;
            } else if (body1.getType().equalsIgnoreCase("text")) {
                // With two %s this format only concatenates. The newline replace runs after each
                // append, which keeps the whole preview on one line.
                text = String.format(Locale.CHINA,"%s%s",text, body1.getText());
                text = text.replace("\n", " ");
            }
        }

        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.discuss_my_answer_item_body_icon_view);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        // Height is half the screen width less two 10dp margins; with a 1080px screen and
        // dp2px(10) of 30 that is (1080 - 60) / 2 = 510px. It is set even when the container ends
        // up hidden.
        layoutParams.height = (Utils.getScreenWidth(context) - Utils.dp2px(10) * 2) / 2;

        if (hasImage || hasVideo) {
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) helper.getView(R.id.discuss_my_answer_item_body_icon);
            // A video wins over a picture when the answer has both. The thumbnail is loaded from
            // getUrl, while playback later uses getVideoUrl.
            if (hasVideo) {
                // The video model is stored as the view's tag, and the listener reads it back from
                // the clicked view, so a reused row plays the model of its latest bind.
                relativeLayout.setTag(video);
                helper.setVisible(R.id.discuss_my_answer_item_play_icon, true);
                ImageLoaderUtil.sx_displayImage(video.getUrl(), imageView);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreadDetailReplyAndPost model = (ThreadDetailReplyAndPost) v.getTag();
                        play(model);
                    }
                });
            } else {
                // Clears the tag, listener and clickability that a reused row may still hold from
                // an earlier video bind, so tapping a picture does nothing.
                relativeLayout.setTag(null);
                relativeLayout.setOnClickListener(null);
                relativeLayout.setClickable(false);
                helper.setVisible(R.id.discuss_my_answer_item_play_icon, false);
                ImageLoaderUtil.sx_displayImage(image.getUrl(), imageView);
            }
        } else {
            relativeLayout.setVisibility(View.GONE);
        }

        helper.setText(R.id.discuss_my_answer_item_body_textview, text);
    }

    /**
     * Starts VideoPlayActivity from the adapter's context and passes the model's video URL as an
     * extra.
     */
    private void play(ThreadDetailReplyAndPost model) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("Intent_VideoPlayActivity_Url", model.getVideoUrl());
        context.startActivity(intent);
    }

    /**
     * A thread that is limited and not the user's own is blocked with a toast saying the author is
     * muted and the thread cannot be viewed. Otherwise the detail screen opens with the thread
     * eid.
     */
    private void showThreadDetailView(DiscussAnswer item) {
        if (item.isThread_isLimited() && !item.isThread_isMine()) {
            ToastUtil.showShortToast("该作者被禁言，无法查看！");
            return;
        }
        Intent intent = new Intent(context, DiscussThreadDetailActivity.class);
        intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", item.getThread_eid());
        context.startActivity(intent);
    }

    /**
     * The action sheet order is delete, edit, then a comment toggle whose label reads "open
     * comments" when isNoComment is true and "close comments" otherwise. The positions in
     * onTitleClick depend on this order.
     */
    private void more(final DiscussAnswer item) {
        final List<String> titles = new ArrayList<>();
        titles.add("删除");
        titles.add("修改");
        if (item.isNoComment()) {
            titles.add("开启评论");
        } else {
            titles.add("关闭评论");
        }
        new TTActionSheet(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(int position) {
                        if (position == 0) {
                            deleteAnswerConfirm(item);
                        } else if (position == 1) {
                            Intent intent = new Intent(context, DiscussCreateActivity.class);
                            // Tag value 8 is sent with the answer's eid; the comment adapter sends
                            // 7 with a comment eid instead.
                            intent.putExtra("Intent_DiscussCreateActivity_tag", 8);
                            intent.putExtra("Intent_DiscussCreateActivity_eid", item.getEid());
                            context.startActivity(intent);
                        } else if (position == 2) {
                            showCloseCommentConfirm(item);
                        }
                    }
                }).show();
    }

    private void deleteAnswerConfirm(final DiscussAnswer item) {
        // The title warns that the answer cannot be viewed or restored after deletion; only the
        // positive button proceeds to deleteAnswer.
        new MaterialDialog.Builder(context)
                .title("删除后无法再查看该回答且无法恢复，确定要删除吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteAnswer(item);
                    }
                })
                .negativeText("取消")
                .build()
                .show();
    }

    /**
     * The cast throws ClassCastException if the context is not a BaseActivity. In the callback the
     * progress dialog is dismissed first whatever the outcome; success reloads the host's data,
     * and failure shows the server's error message.
     */
    private void deleteAnswer(final DiscussAnswer item) {
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        ApiManager.getInstance().discussDeleteInfo(item.getEid(), "deleteAnswer", new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    ToastUtil.showShortToast(context, "删除成功");
                    activity.reloadData();
                } else {
                    ToastUtil.showShortToast(context, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Both dialogs lead to the same setAnswerNoComment call, which flips the flag. They differ
     * only in wording: opening asks plainly, while closing warns that viewers can neither comment
     * nor see the answer's earlier comments.
     */
    private void showCloseCommentConfirm(final DiscussAnswer item) {
        if (item.isNoComment()) {
            new MaterialDialog.Builder(context)
                    .title("是否开启评论？")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            setAnswerNoComment(item);
                        }
                    })
                    .negativeText("取消")
                    .build()
                    .show();
        } else {
            new MaterialDialog.Builder(context)
                    .title("关闭评论后，浏览者无法对此回答进行评论，也无法查看此回答之前相关评论。确定关闭吗？")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            setAnswerNoComment(item);
                        }
                    })
                    .negativeText("取消")
                    .build()
                    .show();
        }
    }

    private void setAnswerNoComment(final DiscussAnswer item) {
        final BaseActivity activity = (BaseActivity) context;
        activity.startProgressDialog();
        // The flag is flipped before the request so that the request sends the new value; an
        // answer with comments open, where isNoComment is false, sends true.
        item.setNoComment(!item.isNoComment());
        ApiManager.getInstance().setAnswerNoComment(item.getEid(), item.getThread_eid(), item.isNoComment(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                activity.dismissProgressDialog();
                if (result.isSuccess()) {
                    // The item already holds the new value, so the toast reports the state just
                    // applied.
                    if (item.isNoComment()) {
                        ToastUtil.showShortToast(context, "关闭评论成功");
                    } else {
                        ToastUtil.showShortToast(context, "开启评论成功");
                    }

                    activity.reloadData();
                } else {
                    ToastUtil.showShortToast(context, result.getErrorMessage());
                    // On failure the flag is flipped back, which restores the value the item had
                    // before the request.
                    item.setNoComment(!item.isNoComment());
                }
            }
        });
    }

    /**
     * Only stores the flag; rows change on their next bind.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
