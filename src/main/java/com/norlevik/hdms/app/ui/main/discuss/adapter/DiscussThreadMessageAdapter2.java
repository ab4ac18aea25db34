/*
 * Renders one thread's messages as list rows. Each row shows the author, the time, a floor label,
 * an optional quoted reply block and a message body built from typed content pieces. QuickAdapter
 * calls convert for each bound row, and convert rebuilds the reply and body containers from the
 * item's reply and post sources. Text that carries smiley markers is turned into HTML with inline
 * drawables through setImageAndTextForTextView, componentsSeparatedByString and the ImageGetter.
 * Taps open a web page, a photo viewer or the create screen, or pass file attachments to the
 * Callback given at construction, and a flag set from outside drives the no-more-data footer.
 */
package com.norlevik.hdms.app.ui.main.discuss.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.model.ThreadMessage;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.WebUrlActivity;
import com.norlevik.hdms.app.ui.main.discuss.DiscussCreateActivity;
import com.norlevik.hdms.app.ui.main.discuss.util.DiscussUtil;
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscussThreadMessageAdapter2 extends QuickAdapter<ThreadMessage> {

    private Context mContext;
    /**
     * Names accepted between smiley markers. A segment not in this list is shown as escaped text,
     * and hyphenated names are matched to underscored drawable names later.
     */
    private List<String> smileyImages = new ArrayList<>();
    /**
     * Read on every bind, so a change only affects rows bound afterwards; the footer also needs
     * the item itself to report isBottom.
     */
    private boolean showNoMoreData;

    /**
     * Called directly from the attachment tap handler, so it must be non-null whenever a post
     * holds EXCEL, ZIP, OFFICE, PPT or WORD pieces.
     */
    private Callback mCallback;

    public DiscussThreadMessageAdapter2(Context context, int resId, List<ThreadMessage> data, Callback callback) {
        super(context, resId, data);
        this.mContext = context;
        this.mCallback = callback;

        smileyImages.add("cool");
        smileyImages.add("cry");
        smileyImages.add("embarassed");
        smileyImages.add("foot-in-mouth");
        smileyImages.add("frown");
        smileyImages.add("innocent");
        smileyImages.add("kiss");
        smileyImages.add("laughing");
        smileyImages.add("money-mouth");
        smileyImages.add("sealed");
        smileyImages.add("smile");
        smileyImages.add("surprised");
        smileyImages.add("tongue-out");
        smileyImages.add("undecided");
        smileyImages.add("wink");
        smileyImages.add("yell");
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final ThreadMessage item) {


        ImageLoaderUtil.displayAvatarImage(item.getImage(), (ImageView)helper.getView(R.id.discuss_thread_message_item_icon2));
        ((RoundImageView) helper.getView(R.id.discuss_thread_message_item_icon2)).setCircle();
        helper.setText(R.id.discuss_thread_message_title_textview2, item.getCreator_name());
        // Dashes in the creation time are shown as slashes, so a value like 2-3 reads 2/3.
        helper.setText(R.id.discuss_thread_message_start_textview2, item.getCreation().replace("-", "/"));

        // Position 0 is the opening post: it gets the starter label, no reply button and its own
        // body container. Every other row shows position+1 as its floor, so position 2 reads 3,
        // and it gets the reply button.
        if (helper.getPosition() == 0) {
            helper.setText(R.id.discuss_thread_message_end_textview2, "楼主");
            helper.setVisible(R.id.discuss_thread_message_repy_textview2, false);
            helper.setVisible(R.id.discuss_thread_message_reply_line2, false);
            helper.setVisible(R.id.discuss_thread_message_reply_line_first, true);
            helper.setVisible(R.id.discuss_thread_message_message_layout_first, true);
            helper.setVisible(R.id.discuss_thread_message_message_layout2222, false);
        }
        else {
            helper.setText(R.id.discuss_thread_message_end_textview2, (helper.getPosition()+1)+"楼");
            helper.setVisible(R.id.discuss_thread_message_repy_textview2, true);
            helper.setVisible(R.id.discuss_thread_message_reply_line2, true);
            helper.setVisible(R.id.discuss_thread_message_reply_line_first, false);
            helper.setVisible(R.id.discuss_thread_message_message_layout_first, false);
            helper.setVisible(R.id.discuss_thread_message_message_layout2222, true);
        }
        // The quoted block is shown only when the message has reply sources, and GONE makes it
        // take no space otherwise.
        if (item.getReplySources().size()>0) {
            helper.getView(R.id.discuss_thread_message_reply_layout2).setVisibility(View.VISIBLE);
        }
        else {
            helper.getView(R.id.discuss_thread_message_reply_layout2).setVisibility(View.GONE);
        }
        // When the creator or time is empty, the text is cleared so a recycled row does not keep
        // the previous row's value.
        if (!TextUtils.isEmpty(item.getReplyCreator())) {
            helper.setText(R.id.discuss_thread_message_reply_title_textview2, item.getReplyCreator());
        }
        else {
            helper.setText(R.id.discuss_thread_message_reply_title_textview2, "");
        }
        if (!TextUtils.isEmpty(item.getReplyTime())) {
            helper.setText(R.id.discuss_thread_message_reply_start_textview2, item.getReplyTime());
        }
        else {
            helper.setText(R.id.discuss_thread_message_reply_start_textview2, "");
        }
        LinearLayout reply = (LinearLayout) helper.getView(R.id.discuss_thread_message_reply_layout2222);

        LinearLayout message;
        // Uses the same position test as the visibility switch above, so content always goes into
        // whichever body container is visible.
        if (helper.getPosition() == 0) {
            message = (LinearLayout) helper.getView(R.id.discuss_thread_message_message_layout_first);
        }
        else {
            message = (LinearLayout) helper.getView(R.id.discuss_thread_message_message_layout2222);
        }
        // Rows are recycled, so both containers are emptied before this item's pieces are added;
        // without this, views from an earlier item would stay appended.
        message.removeAllViews();
        reply.removeAllViews();


        // Reply pieces are matched by type ignoring case: text, pic, fujian and link are handled,
        // and any other type adds nothing. Reply images load through the avatar loader and have no
        // tap action.
        for (int i=0; i<item.getReplySources().size(); i++) {
            final ThreadDetailReplyAndPost replyAndPost = item.getReplySources().get(i);

            if (replyAndPost.getType().equalsIgnoreCase("text")) {
                // 文字内容
                TextView textView = new TextView(mContext);
                textView.setText(replyAndPost.getText());
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setImageAndTextForTextView(textView);
                reply.addView(textView);
            }
            else if (replyAndPost.getType().equalsIgnoreCase("pic")) {
                // 图片内容
                ImageView imageView = new ImageView(mContext);
                ImageLoaderUtil.displayAvatarImage(replyAndPost.getUrl(), imageView);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                reply.addView(imageView);
            }
            else if (replyAndPost.getType().equalsIgnoreCase("fujian") || replyAndPost.getType().equalsIgnoreCase("link")) {
                // 附件内容
                TextView textView = new TextView(mContext);
                textView.setText(replyAndPost.getText());
                textView.setTextColor(StateApplication.getContext().getResources().getColor(R.color._2B6EB7));
                // Opens the piece's URL in WebUrlActivity. NEW_TASK lets the start work when
                // mContext is not an activity, and the screen is kept out of recents.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebUrlActivity.class);
                        intent.putExtra("Intent_WebUrlActivity_Url", replyAndPost.getUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mContext.startActivity(intent);
                    }
                });
                reply.addView(textView);
            }
        }
        // Post pieces use the same dispatch with two differences: images load with displayImage
        // and open the viewer, and the attachment branch takes EXCEL, ZIP, OFFICE, PPT, WORD,
        // IMAGE and link.
        for (int i=0; i<item.getPostSources().size(); i++) {
            final ThreadDetailReplyAndPost postAndPost = item.getPostSources().get(i);

            if (postAndPost.getType().equalsIgnoreCase("text")) {
                // 文字内容
                TextView textView = new TextView(mContext);
                textView.setText(postAndPost.getText());
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setImageAndTextForTextView(textView);
                message.addView(textView);
            }
            else if (postAndPost.getType().equalsIgnoreCase("pic")) {
                // 图片内容
                ImageView imageView = new ImageView(mContext);
                ImageLoaderUtil.displayImage(postAndPost.getUrl(), imageView);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        // The viewer gets every post image URL plus the index of this piece's URL,
                        // so it opens on the tapped image. The cast requires
                        // getPostImageUrlSources to return an ArrayList.
                        intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", (ArrayList<String>) item.getPostImageUrlSources());
                        intent.putExtra("Intent_PhotoViewActivity_position", item.getPostImageUrlSources().indexOf(postAndPost.getUrl()));
                        mContext.startActivity(intent);
                    }
                });
                message.addView(imageView);
            }
            else if (postAndPost.getType().equalsIgnoreCase("EXCEL") || postAndPost.getType().equalsIgnoreCase("ZIP") ||
                    postAndPost.getType().equalsIgnoreCase("OFFICE") || postAndPost.getType().equalsIgnoreCase("PPT") ||
                    postAndPost.getType().equalsIgnoreCase("WORD") || postAndPost.getType().equalsIgnoreCase("IMAGE") || postAndPost.getType().equalsIgnoreCase("link")) {
                // 附件内容
                TextView textView = new TextView(mContext);
                textView.setText(postAndPost.getText());
                textView.setTextColor(StateApplication.getContext().getResources().getColor(R.color._2B6EB7));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = postAndPost.getUrl();
                        // IMAGE and link attachments open through the hosting BaseActivity, so
                        // mContext must be one. Other file types go to the callback.
                        if (postAndPost.getType().equalsIgnoreCase("IMAGE") || postAndPost.getType().equalsIgnoreCase("link")) {
                            ((BaseActivity)mContext).showDetailTask(url);
                        }
                        else {
                            mCallback.showFujian(postAndPost);
                        }
                    }
                });
                message.addView(textView);
            }

        }

        helper.setOnClickListener(R.id.discuss_thread_message_repy_textview2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked users get no create screen; DiscussUtil makes the decision and this
                // handler just returns.
                if (DiscussUtil.checkLoginerIsBlock(mContext)) {
                    return;
                }

                Intent intent = new Intent(mContext, DiscussCreateActivity.class);
                // Tag 3, together with the creator, the forum, thread and message ids and the
                // title, identifies for DiscussCreateActivity the message being replied to.
                intent.putExtra("Intent_DiscussCreateActivity_tag", 3);
                intent.putExtra("Intent_DiscussCreateActivity_creator", item.getCreator_name());
                intent.putExtra("Intent_DiscussCreateActivity_forumId", item.getForum_id());
                intent.putExtra("Intent_DiscussCreateActivity_threadId", item.getThread_id());
                intent.putExtra("Intent_DiscussCreateActivity_msgId", item.getId());
                intent.putExtra("Intent_DiscussCreateActivity_title", item.getName());
                mContext.startActivity(intent);
            }
        });

        // Set on every bind, so a recycled row that was showing the footer hides it again.
        helper.setVisible(R.id.discuss_thread_message_no_more_data_layout, item.isBottom() && showNoMoreData);
    }
    /**
     * Only text holding both the opening and closing smiley markers is rewritten; any other text
     * stays plain and is not parsed as HTML. Both markers become one placeholder and the text is
     * split on it. Listed names become img tags whose src is the drawable resource id, and the
     * rest is HTML-escaped. Example: hi, opening marker, cool, closing marker, ! splits into hi,
     * cool and !, giving hi, then an img tag for R.drawable.cool, then !.
     */
    private void setImageAndTextForTextView (TextView textView) {
        String textString = textView.getText().toString();
        if (textString.contains("xsx__smiley") && textString.contains("xsx__/smiley")) {
            //处理immage
            String replacedString = textString.replace("xsx__smiley", "[xsx_smiley]");
            replacedString = replacedString.replace("xsx__/smiley", "[xsx_smiley]");
            List tempStringArray = componentsSeparatedByString(replacedString, "[xsx_smiley]", new ArrayList());
            String outputContent = "";
            for (int j=0; j<tempStringArray.size(); j++) {
                String tempString = tempStringArray.get(j).toString();
                // Empty segments are dropped, and decrementing j revisits the index the next
                // segment shifted into.
                if (TextUtils.isEmpty(tempString)) {
                    tempStringArray.remove(tempString);
                    j--;
                    continue;
                }
                else if (smileyImages.contains(tempString)) {
                    // Hyphens become underscores because Android resource names cannot contain
                    // hyphens, so foot-in-mouth maps to foot_in_mouth.
                    tempString = tempString.replace("-", "_");
                    if (tempString.contains("cool")) {
                        outputContent = outputContent+"<img src='"+ R.drawable.cool +"'/>";
                    }
                    else if (tempString.contains("cry")) {
                        outputContent = outputContent+"<img src='"+R.drawable.cry +"'/>";
                    }
                    else if (tempString.contains("embarassed")) {
                        outputContent = outputContent+"<img src='"+R.drawable.embarassed +"'/>";
                    }
                    else if (tempString.contains("foot_in_mouth")) {
                        outputContent = outputContent+"<img src='"+R.drawable.foot_in_mouth +"'/>";
                    }
                    else if (tempString.contains("frown")) {
                        outputContent = outputContent+"<img src='"+R.drawable.frown +"'/>";
                    }
                    else if (tempString.contains("innocent")) {
                        outputContent = outputContent+"<img src='"+R.drawable.innocent +"'/>";
                    }
                    else if (tempString.contains("kiss")) {
                        outputContent = outputContent+"<img src='"+R.drawable.kiss +"'/>";
                    }
                    else if (tempString.contains("laughing")) {
                        outputContent = outputContent+"<img src='"+R.drawable.laughing +"'/>";
                    }
                    else if (tempString.contains("money_mouth")) {
                        outputContent = outputContent+"<img src='"+R.drawable.money_mouth +"'/>";
                    }
                    else if (tempString.contains("sealed")) {
                        outputContent = outputContent+"<img src='"+R.drawable.sealed +"'/>";
                    }
                    else if (tempString.contains("smile")) {
                        outputContent = outputContent+"<img src='"+R.drawable.smile +"'/>";
                    }
                    else if (tempString.contains("surprised")) {
                        outputContent = outputContent+"<img src='"+R.drawable.surprised +"'/>";
                    }
                    else if (tempString.contains("tongue_out")) {
                        outputContent = outputContent+"<img src='"+R.drawable.tongue_out +"'/>";
                    }
                    else if (tempString.contains("undecided")) {
                        outputContent = outputContent+"<img src='"+R.drawable.undecided +"'/>";
                    }
                    else if (tempString.contains("wink")) {
                        outputContent = outputContent+"<img src='"+R.drawable.wink +"'/>";
                    }
                    else if (tempString.contains("yell")) {
                        outputContent = outputContent+"<img src='"+R.drawable.yell +"'/>";
                    }

                }
                else {
                    // Plain segments are HTML-escaped, so any markup in the text is shown as
                    // text by fromHtml.
                    outputContent = outputContent + TextUtils.htmlEncode(tempString);
                }
            }

            // The getter turns each img src back into a resource id; no tag handler is passed.
            textView.setText(Html.fromHtml(outputContent, getImageGetterInstance(), null));
        }
    }
    /**
     * Builds a getter that reads each img source as an integer drawable resource id, as written by
     * setImageAndTextForTextView; a non-numeric source throws NumberFormatException. Images are
     * drawn 50 pixels high and 50 times the whole-number aspect ratio wide, so 64 by 32 gives
     * ratio 2 and bounds 100 by 50. When the ratio truncates to 0, as for 30 by 40, the intrinsic
     * width 30 is used instead.
     */
    public Html.ImageGetter getImageGetterInstance() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;

                int resourceId = Integer.parseInt(source);
                drawable = mContext.getResources().getDrawable(resourceId);

                // Get the image's intrinsic width and height
                float width = drawable.getIntrinsicWidth();
                float height = drawable.getIntrinsicHeight();
                int multiplier = (int) (width / height);
                multiplier = 50 * multiplier;
                if (multiplier == 0)
                    multiplier = (int) width;
                // Set the image size
                drawable.setBounds(0, 0, multiplier, 50);
                return drawable;
            }
        };
        return imgGetter;
    }
    /**
     * Splits contentString on the placeholder by recursion, appending to strArray and returning
     * it. The caller must make sure the placeholder occurs, because indexOf is used as a valid
     * index. Empty pieces are removed at the end. Example: a[p]b[p] adds a, recurses on b[p], adds
     * b, finds nothing left and returns a, b; a[p]b adds a and then the tail b.
     */
    private List componentsSeparatedByString(String contentString, String placeHolderString, List strArray) {
        int range = contentString.indexOf(placeHolderString);
        String subString = contentString.substring(0, range);
        strArray.add(subString);
        String contentEndString = contentString.substring(range+placeHolderString.length(), contentString.length());
        if (TextUtils.isEmpty(contentEndString)) {
            //已经结束
            strArray = cleanNullStrInList(strArray);
            return strArray;
        }
        else if (contentEndString.contains(placeHolderString)) {
            return componentsSeparatedByString(contentEndString, placeHolderString, strArray);
        }
        else {
            strArray.add(contentEndString);
            strArray = cleanNullStrInList(strArray);
            return strArray;
        }
    }
    /**
     * Removes empty strings in place and returns the same list. Removal by value drops the first
     * empty entry, which is the one at i because earlier ones are already gone, and i-- rechecks
     * the shifted slot.
     */
    private List cleanNullStrInList (List inputList) {
        for (int i=0; i<inputList.size(); i++) {
            String tempString = inputList.get(i).toString();
            if (tempString.length() == 0) {
                inputList.remove(tempString);
                i--;
            }
        }
        return inputList;
    }

    /**
     * Only stores the flag; rows reflect it when they are next bound.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    /**
     * Implemented by the host to handle file attachments tapped in a post body.
     */
    public interface Callback {
        void showFujian(ThreadDetailReplyAndPost post);
    }
}
