/*
 * Binds each ThreadMessage to a row of a thread's reply list. Each row gets the avatar, the name,
 * the creation string with dashes turned into slashes, and a floor label based on list position.
 * When the body contains a quote marker, the regex constants pull the quoted author, time and text
 * into a separate reply block. A reply button opens DiscussCreateActivity with the message's
 * forum, thread and id.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.util.DiscussUtil;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscussThreadMessageAdapter extends QuickAdapter<ThreadMessage> {

    /**
     * All patterns use reluctant groups. bodyRegex takes the text after "quote]" up to the next
     * "[", and the three reply patterns then split that text at the fixed markers around name,
     * time and description. Because "." excludes line terminators, no match can span a line break.
     */
    private static final String titleRegex = "(.*?)\\[quote\\]";
    private static final String bodyRegex = "quote\\](.*?)\\[";
    private static final String replyByNameRegex = " 原帖由 (.*?) 于 ";
    private static final String replyDateRegex = " 于 (.*?) 发表 ";
    private static final String replyDesRegex = " 发表 (.*?)$";

    /**
     * Kept for the click listener, which starts the activity from this context.
     */
    private Context mContext;

    public DiscussThreadMessageAdapter(Context context, int layoutResId, List<ThreadMessage> data) {
        super(context, layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final ThreadMessage item) {

        ImageLoaderUtil.displayAvatarImage(item.getImage(), (ImageView) helper.getView(R.id.discuss_thread_message_item_icon));
        // Same view as the avatar just loaded, now made circular.
        RoundImageView roundImageView= helper.getView(R.id.discuss_thread_message_item_icon);
        roundImageView.setCircle();
        helper.setText(R.id.discuss_thread_message_title_textview, item.getCreator_name());
        helper.setText(R.id.discuss_thread_message_start_textview, item.getCreation().replace("-", "/"));

        // Position 0 is labelled as the original post; any other row shows position + 1, so
        // position 2 gives "3楼" and "1楼" never appears.
        if (helper.getPosition() == 0) {
            helper.setText(R.id.discuss_thread_message_end_textview, "楼主");
        } else {
            helper.setText(R.id.discuss_thread_message_end_textview, helper.getPosition() + 1 + "楼");
        }

        if (item.getBody().contains("[quote]")) {
            // Each reply field is cleared first and then set only when its pattern matches.
            helper.setVisible(R.id.discuss_thread_message_reply_layout, true);
            helper.setText(R.id.discuss_thread_message_reply_title_textview, "");
            helper.setText(R.id.discuss_thread_message_reply_start_textview, "");
            helper.setText(R.id.discuss_thread_message_reply_textview, "");
            try {
                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(titleRegex);
                Matcher matcher = pattern.matcher(item.getBody());
                matcher.find();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // For a body "x[quote] 原帖由 A 于 T 发表 hi[/quote]", the group is " 原帖由 A 于 T 发表 hi",
                // which yields name "A", time "T" and description "hi". The description is
                // anchored to the end of that captured group.
                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(bodyRegex);
                Matcher matcher = pattern.matcher(item.getBody());
                if (matcher.find()) {
                    String body = matcher.group(1);

                    Matcher nameMatcher = java.util.regex.Pattern.compile(replyByNameRegex).matcher(body);
                    if (nameMatcher.find()) {
                        // Each captured piece is passed through StrUtils.delHTMLTag before it is
                        // shown.
                        helper.setText(R.id.discuss_thread_message_reply_title_textview, StrUtils.delHTMLTag(nameMatcher.group(1)));
                    }

                    Matcher dateMatcher = java.util.regex.Pattern.compile(replyDateRegex).matcher(body);
                    if (dateMatcher.find()) {
                        helper.setText(R.id.discuss_thread_message_reply_start_textview, StrUtils.delHTMLTag(dateMatcher.group(1)));
                    }

                    Matcher desMatcher = java.util.regex.Pattern.compile(replyDesRegex).matcher(body);
                    if (desMatcher.find()) {
                        helper.setText(R.id.discuss_thread_message_reply_textview, StrUtils.delHTMLTag(desMatcher.group(1)));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Clears the reply text and hides the block, so a recycled row drops an earlier quote.
            helper.setText(R.id.discuss_thread_message_reply_textview, "");
            helper.setVisible(R.id.discuss_thread_message_reply_layout, false);
        }

        // The listener is set again on every bind and captures the final item, so it always refers
        // to the row's current message.
        helper.setOnClickListener(R.id.discuss_thread_message_repy_textview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without opening the editor when DiscussUtil reports the logged-in user
                // as blocked.
                if (DiscussUtil.checkLoginerIsBlock(mContext))
                    return;

                Intent intent = new Intent(mContext, DiscussCreateActivity.class);
                // The extras carry the creator, forum, thread, message id and title of the message
                // being replied to.
                intent.putExtra(
                        "Intent_DiscussCreateActivity_tag",
                        3);
                intent.putExtra(
                        "Intent_DiscussCreateActivity_creator",
                        item.getCreator_name());
                intent.putExtra("Intent_DiscussCreateActivity_forumId", item.getForum_id());
                intent.putExtra(
                        "Intent_DiscussCreateActivity_threadId",
                        item.getThread_id());
                intent.putExtra("Intent_DiscussCreateActivity_msgId", item.getId());
                intent.putExtra("Intent_DiscussCreateActivity_title", item.getName());
                mContext.startActivity(intent);
            }
        });
    }
}
