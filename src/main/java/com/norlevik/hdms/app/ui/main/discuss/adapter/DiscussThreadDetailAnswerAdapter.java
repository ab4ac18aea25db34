/*
 * Binds each DiscussAnswer to one row of the answer list in a thread detail screen. convert either
 * shows the empty placeholder or fills the badge, avatar, name, body and info line, and delegates
 * the body to setBody. setBody merges the text parts and shows one picture or video thumbnail,
 * preferring video. A tap on a video thumbnail reaches play through the post stored in the view's
 * tag. The no-more-data footer depends on both the item's bottom flag and the adapter-wide flag
 * set through setShowNoMoreData.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.ui.main.course.VideoPlayActivity;
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussAnswer;
import com.norlevik.hdms.app.ui.widget.DiscussRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class DiscussThreadDetailAnswerAdapter extends QuickAdapter<DiscussAnswer> {

    /**
     * Adapter-wide switch for the footer row; a change only shows on rows as they are next bound.
     */
    private boolean showNoMoreData = false;

    public DiscussThreadDetailAnswerAdapter(Context context, int layoutResId, List<DiscussAnswer> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, DiscussAnswer item) {
        // The placeholder appears only when the list holds exactly this one empty item; an empty
        // item among others falls through and is drawn as a normal answer. The early return skips
        // all other binding.
        if (item.isEmpty() && this.data.size() == 1) { // 空提问
            helper.setVisible(R.id.discuss_thread_detail_answer_item_empty_layout, true);
            helper.setVisible(R.id.discuss_thread_detail_answer_item_bbg, false);
            helper.setVisible(R.id.discuss_thread_detail_answer_item_no_more_data_layout, false);
            return;
        }

        TextView stateTv = helper.getView(R.id.discuss_thread_detail_answer_item_state_textview);
        // Correct takes priority over professional when an answer carries both flags.
        if (item.isCorrect() || item.isProfessional()) {
            stateTv.setVisibility(View.VISIBLE);
            if (item.isCorrect()) { // correct
                stateTv.setText("最佳回答");

                stateTv.setTextColor(context.getResources().getColor(R.color._F8AA49));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_discuss_answer_correct);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the icon has no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stateTv.setCompoundDrawables(drawable, null, null, null);
            } else { // professional
                stateTv.setText("有帮助");

                stateTv.setTextColor(context.getResources().getColor(R.color._6ACDCF));
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_discuss_answer_professional);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                stateTv.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            // Recycled rows may still show a badge from an earlier item, so it is hidden
            // explicitly.
            stateTv.setVisibility(View.GONE);
        }

        // Restores the content block and hides the placeholder, because this recycled view may
        // last have shown the empty state.
        helper.setVisible(R.id.discuss_thread_detail_answer_item_bbg, true);
        helper.setVisible(R.id.discuss_thread_detail_answer_item_empty_layout, false);

        DiscussRoundImageView discussRoundImageView = (DiscussRoundImageView) helper.getView(R.id.discuss_thread_detail_answer_item_icon);
        discussRoundImageView.setData(context, item.getCreator_eid(), item.getThread_eid());
        discussRoundImageView.setCircle();
        ImageLoaderUtil.sx_displayAvatarImage(item.getImage(), discussRoundImageView);

        helper.setText(R.id.discuss_thread_detail_answer_item_name_textview, item.getCreator_name());

        setBody(helper, item);

        helper.setText(R.id.discuss_thread_detail_answer_item_info_textview, String.format(Locale.CHINA, "发布于%s  |  评论%d  |  喜欢%d", item.getCreation(), item.getSize(), item.getLiked()));

        // The footer shows only on the item marked as bottom, and only while showNoMoreData is
        // true.
        helper.setVisible(R.id.discuss_thread_detail_answer_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    private void setBody(BaseAdapterHelper helper, DiscussAnswer item) {
        boolean hasPic = false;
        boolean hasVideo = false;
        ThreadDetailReplyAndPost picPost = null;
        ThreadDetailReplyAndPost videoPost = null;
        String text = "";

        List<ThreadDetailReplyAndPost> pArr = item.getBody1Arr();

        // Types are compared case-insensitively and unknown types are ignored. Only the first pic
        // and the first video are kept, though later ones still set the flags. Text parts are
        // joined in order with no separator and newlines become spaces, so "a\nb" then "c" gives
        // "a bc".
        for (ThreadDetailReplyAndPost discussPost : pArr) {
            if (discussPost.getType().equalsIgnoreCase("pic")) {
                if (picPost == null) {
                    picPost = discussPost;
                }
                hasPic = true;
            } else if (discussPost.getType().equalsIgnoreCase("video")) {
                if (videoPost == null) {
                    videoPost = discussPost;
                }
                hasVideo = true;
            } else if (discussPost.getType().equalsIgnoreCase("text")) {
                text = String.format(Locale.CHINA, "%s%s", text, discussPost.getText());
                text = text.replace("\n", " ");
            }
        }

        RelativeLayout pLayout = helper.getView(R.id.discuss_thread_detail_answer_item_body_icon_view);
        // Thumbnail height is half the screen width less two 10dp margins; if the width is 1080
        // and dp2px(10) is 30, the height is (1080-60)/2 = 510.
        pLayout.getLayoutParams().height = (Utils.getScreenWidth(context) - Utils.dp2px(10) * 2) / 2;

        if (!hasPic && !hasVideo) {
            pLayout.setVisibility(View.GONE);
        } else {
            pLayout.setVisibility(View.VISIBLE);
            ImageView pImage = helper.getView(R.id.discuss_thread_detail_answer_item_body_icon);
            // When both kinds exist, the video wins and the picture is not shown.
            if (hasVideo) {
                // The listener reads the post from the tag at click time, so a recycled row plays
                // the item it currently shows.
                pLayout.setTag(videoPost);
                helper.setVisible(R.id.discuss_thread_detail_answer_item_play_icon, true);
                ImageLoaderUtil.sx_displayImage(videoPost.getUrl(), pImage);

                pLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play((ThreadDetailReplyAndPost) v.getTag());
                    }
                });

            } else {
                // recycled rows may still carry a video click listener
                pLayout.setOnClickListener(null);
                helper.setVisible(R.id.discuss_thread_detail_answer_item_play_icon, false);
                ImageLoaderUtil.sx_displayImage(picPost.getUrl(), pImage);
            }
        }

        // Always set, to an empty string when there are no text parts, so old text from a recycled
        // row is replaced.
        helper.setText(R.id.discuss_thread_detail_answer_item_body_textview, text);
    }

    private void play(ThreadDetailReplyAndPost discussPost) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The thumbnail came from getUrl, but playback is given getVideoUrl.
        intent.putExtra("Intent_VideoPlayActivity_Url", discussPost.getVideoUrl());
        context.startActivity(intent);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}
