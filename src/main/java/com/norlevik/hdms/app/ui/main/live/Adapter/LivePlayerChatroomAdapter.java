/*
 * Turns the live chatroom's message list into ListView rows, choosing one of seven row layouts for
 * each message. getItemViewType sorts each message by its custom attachment class (images, reply,
 * draw with gift and winners, evaluation, live end); any other message becomes a host text row, or
 * a student row when the activity says the sender is not the host. getView first inflates or
 * reuses a row and its holder for that type, then works out the sender name and avatar, then binds
 * the content for that type. The Context passed in is cast to LivePlayerActivity, so the adapter
 * works only inside that activity. The message list is the caller's own list and is read on every
 * call.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.DirectDrawAttachment;
import com.norlevik.hdms.app.model.livestreaming.EvaAttachment;
import com.norlevik.hdms.app.model.livestreaming.ImagesAttachment;
import com.norlevik.hdms.app.model.livestreaming.LiveChatDraw;
import com.norlevik.hdms.app.model.livestreaming.LiveEndAttachment;
import com.norlevik.hdms.app.model.livestreaming.ReplyAttachment;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LivePlayerActivity;
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holder classes below cache each layout's child views in the row's tag, so findViewById runs only
 * when a row is first inflated. Reuse relies on ListView handing back a convertView of the same
 * view type.
 */
public class LivePlayerChatroomAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount and getItem read the caller's list directly, so
     * changes the caller makes appear once the list view refreshes.
     */
    ArrayList<ChatRoomMessage> messages;
    /**
     * Cast to LivePlayerActivity for host checks, and also used to inflate layouts and start
     * activities. Any other Context makes getItemViewType throw ClassCastException.
     */
    Context mContext;
    /**
     * Not set by the constructor; getView assigns it just before each inflate.
     */
    LayoutInflater inflater;

    /**
     * Local member whose nick and avatar stand in for any message that carries no
     * ChatRoomMessageExtension.
     */
    private ChatRoomMember mChatRoomMe;

    /**
     * Stores the three arguments as given. Nothing is inflated until the list asks for a row.
     */
    public LivePlayerChatroomAdapter(Context context, ArrayList<ChatRoomMessage> messages, ChatRoomMember chatRoomMember){
        this.messages = messages;
        this.mContext = context;
        this.mChatRoomMe = chatRoomMember;
    }

    @Override
    public int getCount() {
        // Row count is the list size at the moment of the call, so it follows any change to the
        // shared list.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids carry no meaning for this adapter.
        return 0;
    }

    /**
     * View type codes run from 0 to 6. ListView requires each type to lie from zero to
     * getViewTypeCount minus one, so a new type needs a new constant and a raised count.
     */
    final int MsgTYPE_Default = 0;
    final int MsgTYPE_Images = 1;
    final int MsgTYPE_Reply = 2;
    final int MsgTYPE_Draw = 3;
    final int MsgTYPE_Eva = 4;
    final int MsgTYPE_LiveEnd = 5;
    final int MsgTYPE_Student = 6;

    @Override
    public int getItemViewType(int position) {
        ChatRoomMessage message = (ChatRoomMessage)getItem(position);
        int targetType = MsgTYPE_Default;
        // Only custom messages are inspected for attachments; text and other SDK message types go
        // straight to the host check.
        if (message.getMsgType() == MsgTypeEnum.custom){
            MsgAttachment attachment = message.getAttachment();
            if (attachment != null){
                // The five known attachment classes return at once, before the host check, so such
                // a row keeps its layout whoever sent it.
                if (attachment instanceof ImagesAttachment){
                    return MsgTYPE_Images;
                }else if (attachment instanceof ReplyAttachment){
                    return MsgTYPE_Reply;
                }else if (attachment instanceof DirectDrawAttachment){
                    return MsgTYPE_Draw;
                }else if (attachment instanceof EvaAttachment){
                    return MsgTYPE_Eva;
                }else if (attachment instanceof LiveEndAttachment){
                    return MsgTYPE_LiveEnd;
                }else {
                    // An unrecognised custom attachment falls through and is treated like a text
                    // message.
                    targetType = MsgTYPE_Default;
                }
            }
        }
        // Example: a plain text message from a non-host sender ends here as type 6 (student),
        // while the same message from the host stays type 0.
        if (!((LivePlayerActivity)mContext).currentMsgSenderIsHost(message)) {
            targetType = MsgTYPE_Student;
        }
        return targetType;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every code above so that ListView keeps one recycle pool per type and never
        // passes a row of one layout to another.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Guard for a position past the current end of the list. It returns an empty view instead
        // of letting getItem throw IndexOutOfBoundsException.
        if (position >= messages.size()){
            return new View(mContext);
        }

        ChatRoomMessage message = (ChatRoomMessage)getItem(position);
        // The extension may be null. The name and avatar lookup further down then falls back to
        // mChatRoomMe.
        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        final MsgAttachment attachment = message.getAttachment();

        // This is the same type ListView used to pick convertView, so a non-null convertView here
        // carries the holder class of the matching case.
        int viewType = getItemViewType(position);
        ViewDefault vDefault = null;
        ViewImages vImages = null;
        ViewReply vReply = null;
        ViewDraw vDraw = null;
        ViewEva vEva = null;
        ViewLiveEnd vLiveEnd = null;
        ViewStudent vStudent = null;

        switch (viewType) {
            case MsgTYPE_Default:
            {
                // For a fresh row, inflate the shared host layout, cache its children in the
                // holder, and hide the reply block, which only reply rows show.
                if (null == convertView){
                    inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.live_player_chatroom_teacher_item_layout, parent, false);
                    vDefault = new ViewDefault();
                    vDefault.time = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_time);
                    vDefault.teacherName = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_name);
                    vDefault.teacherHeaderImage = (RoundImageView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_image);
                    vDefault.content = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_content);
                    vDefault.replyLinearLayout = (LinearLayout)convertView.findViewById(R.id.live_player_chatroom_teacher_reply_linelayout);
                    vDefault.imagesLinearLayout = (LinearLayout)convertView.findViewById(R.id.live_player_chatroom_teacher_images_linearlayout);
                    vDefault.replyLinearLayout.setVisibility(View.GONE);
                    convertView.setTag(vDefault);

                }else{
                    // This is a recycled row of the same type, so its tag is the holder created
                    // above and the cast holds.
                    vDefault = (ViewDefault)convertView.getTag();
                }
                break;
            }
            case MsgTYPE_Reply:
            {

                // Uses the same layout as the default row, but makes the reply block visible and
                // caches its two extra text views.
                if (null == convertView){
                    inflater = LayoutInflater.from(mContext);
                    convertView = inflater.inflate(R.layout.live_player_chatroom_teacher_item_layout, parent, false);
                    vReply = new ViewReply();
                    vReply.time = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_time);
                    vReply.teacherName = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_name);
                    vReply.teacherHeaderImage = (RoundImageView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_image);
                    vReply.content = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_content);
                    vReply.replyLinearLayout = (LinearLayout)convertView.findViewById(R.id.live_player_chatroom_teacher_reply_linelayout);
                    vReply.imagesLinearLayout = (LinearLayout)convertView.findViewById(R.id.live_player_chatroom_teacher_images_linearlayout);
                    vReply.replyLinearLayout.setVisibility(View.VISIBLE);
                    vReply.replyContent = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_reply_content);
                    vReply.replyNameAndTime = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_reply_name_and_time);
                    convertView.setTag(vReply);

                }else{
                    vReply = (ViewReply)convertView.getTag();
                }
                break;
            }
            case MsgTYPE_Draw:
            {
                if (null == convertView){
                    inflater = LayoutInflater.from(mContext);
                    // Draw rows use their own layout, with a gift image and a container for winner
                    // rows.
                    convertView = inflater.inflate(R.layout.live_player_attachment_draw_item, parent, false);
                    vDraw = new ViewDraw();
                    vDraw.time = (TextView)convertView.findViewById(R.id.live_player_attachment_draw_item_time);
                    vDraw.teacherName = (TextView)convertView.findViewById(R.id.live_player_attachment_draw_item_teacher_name);
                    vDraw.teacherHeadImage = (RoundImageView)convertView.findViewById(R.id.live_player_attachment_draw_item_teacher_image);
                    vDraw.drawersLinearLayout = (LinearLayout)convertView.findViewById(R.id.live_player_attachment_draw_item_drawer_linelayout);
                    vDraw.giftName = (TextView)convertView.findViewById(R.id.live_player_attachment_draw_item_gift_name);
                    vDraw.giftImage = (ImageView)convertView.findViewById(R.id.live_player_attachment_draw_item_gift_image);
                    convertView.setTag(vDraw);
                }else {
                    vDraw = (ViewDraw)convertView.getTag();
                }
                break;
            }
            case MsgTYPE_Images:
            {

                if (null == convertView){
                    inflater = LayoutInflater.from(mContext);
                    // Image rows reuse the host layout with the reply block hidden. Pictures are
                    // added to imagesLinearLayout during binding.
                    convertView = inflater.inflate(R.layout.live_player_chatroom_teacher_item_layout, parent, false);
                    vImages = new ViewImages();
                    vImages.time = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_time);
                    vImages.teacherName = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_name);
                    vImages.teacherHeaderImage = (RoundImageView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_image);
                    vImages.content = (TextView)convertView.findViewById(R.id.live_player_chatroom_teacher_item_content);
                    vImages.replyLinearLayout = (LinearLayout)convertView.findViewById(R.id.live_player_chatroom_teacher_reply_linelayout);
                    vImages.imagesLinearLayout = (LinearLayout)convertView.findViewById(R.id.live_player_chatroom_teacher_images_linearlayout);
                    vImages.replyLinearLayout.setVisibility(View.GONE);
                    convertView.setTag(vImages);

                }else{
                    vImages = (ViewImages)convertView.getTag();
                }
                break;
            }

            case MsgTYPE_Eva:
            {
                if (null == convertView){
                    inflater = LayoutInflater.from(mContext);
                    // Evaluation rows carry only a time, the sender's name and avatar, and a
                    // button.
                    convertView = inflater.inflate(R.layout.live_player_attachment_eva_item,parent,false);
                    vEva = new ViewEva();
                    vEva.time = (TextView)convertView.findViewById(R.id.live_player_attachment_eva_item_time);
                    vEva.name = (TextView)convertView.findViewById(R.id.live_player_attachment_eva_item_name);
                    vEva.headImage = (RoundImageView)convertView.findViewById(R.id.live_player_attachment_eva_item_image);
                    vEva.joinBtn = (RoundTextView)convertView.findViewById(R.id.live_player_attachment_eva_item_join);
                    convertView.setTag(vEva);
                }else{
                    vEva = (ViewEva)convertView.getTag();
                }
                break;
            }
            case MsgTYPE_LiveEnd:
            {
                if (null == convertView){
                    inflater = LayoutInflater.from(mContext);
                    // Live-end rows show just a time and a text, with no sender.
                    convertView = inflater.inflate(R.layout.live_player_attachment_live_end_item,parent,false);
                    vLiveEnd = new ViewLiveEnd();
                    vLiveEnd.time = (TextView)convertView.findViewById(R.id.live_player_attachment_live_end_item_time);
                    vLiveEnd.content = (TextView)convertView.findViewById(R.id.live_player_attachment_live_end_item_content);
                    convertView.setTag(vLiveEnd);
                }else{
                    vLiveEnd = (ViewLiveEnd)convertView.getTag();
                }
                break;
            }
            case MsgTYPE_Student:
            {
                if (null == convertView){
                    inflater = LayoutInflater.from(mContext);
                    // Student rows use a separate layout in which the name and the message share
                    // one text view.
                    convertView = inflater.inflate(R.layout.live_player_chatroom_student_item_layout, parent, false);
                    vStudent = new ViewStudent();
                    vStudent.headerImage = (RoundImageView)convertView.findViewById(R.id.live_player_chatroom_student_item_image);
                    vStudent.time = (TextView)convertView.findViewById(R.id.live_player_chatroom_student_item_time);
                    vStudent.nameAndContent = (TextView)convertView.findViewById(R.id.live_player_chatroom_student_item_name);
                    convertView.setTag(vStudent);
                }else{
                    vStudent = (ViewStudent)convertView.getTag();
                }
                break;
            }
            // No case reaches here, because getItemViewType returns only codes 0 to 6 and each has
            // a case. convertView would come back unchanged.
            default:
                break;
        }

        // The sender name is the extension's nick when present; otherwise it is the local member's
        // nick.
        String name = null;
        if (extension == null){
            name = mChatRoomMe.getNick();
        }else {
            name = extension.getSenderNick();
        }
        // The avatar URL follows the same fallback rule as the name.
        String headerUrl = extension == null ? mChatRoomMe.getAvatar() : extension.getSenderAvatar();
        if (headerUrl != null){
            // Rewrites the first host part matching the pattern to the fixed images host and keeps
            // the path. The unescaped dot matches any character. Example: an image URL on a
            // numbered host under that domain comes out pointing at the images host.
            headerUrl = headerUrl.replaceFirst("[a-zA-Z0-9-]+.cobo.cn", "images.cobo.cn");
        }

        switch (viewType){
            case MsgTYPE_Default:
            {
                // Each bind sets every view again, because a recycled row still shows the values
                // of the previous message.
                vDefault.time.setText(DateUtil.getDateToString(message.getTime()));
                // Host messages show the host label and a dash before the nick; any other sender
                // shows the plain nick. Reply, draw, image and evaluation rows repeat this rule.
                if (((LivePlayerActivity)mContext).currentMsgSenderIsHost(message)){
                    vDefault.teacherName.setText("主持人-" + name);
                }else {
                    vDefault.teacherName.setText(name);
                }
                ImageLoaderUtil.displayImage(headerUrl,vDefault.teacherHeaderImage);
                vDefault.content.setText(message.getContent());
                vDefault.teacherHeaderImage.setCircle();
                break;
            }
            case MsgTYPE_Reply:
            {
                vReply.time.setText(DateUtil.getDateToString(message.getTime()));
                if (((LivePlayerActivity)mContext).currentMsgSenderIsHost(message)){

                    vReply.teacherName.setText("主持人-" + name);
                }else {
                    vReply.teacherName.setText(name);
                }
                ImageLoaderUtil.sx_displayImage(headerUrl,vReply.teacherHeaderImage);
                vReply.teacherHeaderImage.setCircle();
                // The cast holds because this view type is returned only for a ReplyAttachment.
                ReplyAttachment replyAttachment = (ReplyAttachment)attachment;
                // The quoted header is the quoted sender's name, a dash, then its formatted time.
                // replyContent holds the quoted text and content holds the answer.
                vReply.replyNameAndTime.setText(replyAttachment.getName() + "-" + DateUtil.getDateToString(replyAttachment.getTime()));
                vReply.replyContent.setText(replyAttachment.getText());
                vReply.content.setText(replyAttachment.getReplyText());
                // Clears the picture rows left from the previous message bound to this recycled
                // view before adding this reply's pictures.
                vReply.imagesLinearLayout.removeAllViews();
                // getReplyImages must not return null here. An empty list adds no pictures.
                if (replyAttachment.getReplyImages().size() > 0){
                    for (int i=0 ; i< replyAttachment.getReplyImages().size() ; i++){
                        // Kept final so that the click listener can look up this picture's index
                        // later.
                        final String imageUrl = replyAttachment.getReplyImages().get(i);
                        ImageView newImageView = new ImageView(mContext);
                        ImageLoaderUtil.sx_displayImage(imageUrl,newImageView);
                        // Each picture spans the full width, takes its height from its content,
                        // and gets 5dp of margin above and below.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0,Utils.dp2px(5),0,Utils.dp2px(5));
                        newImageView.setLayoutParams(params);
                        newImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext,PhotoViewActivity.class);
                                // Passes the whole list so the viewer can page through all the
                                // pictures. The raw cast needs the list to be an ArrayList at
                                // runtime; otherwise it throws ClassCastException.
                                intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos",(ArrayList)(((ReplyAttachment)attachment).getReplyImages()));
                                // The start index comes from indexOf, which finds the first match.
                                // With the same URL at positions 0 and 2, tapping the third
                                // picture opens the viewer at 0.
                                intent.putExtra("Intent_PhotoViewActivity_position",((ReplyAttachment) attachment).getReplyImages().indexOf(imageUrl));
                                mContext.startActivity(intent);
                            }
                        });
                        vReply.imagesLinearLayout.addView(newImageView);
                    }
                }
                break;
            }
            case MsgTYPE_Draw:
            {
                // Draw rows set the time, the host-prefixed name and the round avatar the same way
                // the text rows do.
                vDraw.time.setText(DateUtil.getDateToString(message.getTime()));
                if (((LivePlayerActivity)mContext).currentMsgSenderIsHost(message)){

                    vDraw.teacherName.setText("主持人-" + name);
                }else {
                    vDraw.teacherName.setText(name);
                }
                ImageLoaderUtil.sx_displayImage(headerUrl,vDraw.teacherHeadImage);
                vDraw.teacherHeadImage.setCircle();
                DirectDrawAttachment drawAttachment = (DirectDrawAttachment)attachment;
                // Clears winner rows and the gift left over from the previous message bound to
                // this recycled view, also when this draw has none.
                vDraw.drawersLinearLayout.removeAllViews();
                vDraw.giftImage.setImageDrawable(null);
                // With no draws, the row keeps only the header and time, with empty gift and
                // winner areas.
                if (drawAttachment.getDraws() == null || drawAttachment.getDraws().isEmpty()){
                    break;
                }
                List<LiveChatDraw> draws = drawAttachment.getDraws();
                // The first draw in the list supplies the gift picture for the whole message.
                LiveChatDraw winningDraw = draws.get(0);

                // The layout params are fetched now and resized in the callback once the bitmap's
                // real size is known.
                final LinearLayout.LayoutParams giftParam = (LinearLayout.LayoutParams)vDraw.giftImage.getLayoutParams();
                ImageLoaderUtil.sx_displayImage(winningDraw.getGift().getImage(), vDraw.giftImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //必须等到图片加载完毕后，才能获取得到图片的实例。对应的宽高也是在图片加载完毕后，才能获取的到。
                        if (loadedImage != null && loadedImage.getWidth() > 0) {
                            //获取到加载后原始图片的宽度以及高度。
                            int originalWidth = loadedImage.getWidth();
                            int originalHeight = loadedImage.getHeight();
                            //根据高宽比例设置图片的宽度和高度。
                            final int               iwidth = Utils.dp2px(100);
                            // Example: a 400 by 200 bitmap on a screen where 100dp is 300px gives
                            // a 300 by 150 gift. The width check above keeps this division from
                            // dividing by zero.
                            final int              iheight = (originalHeight * iwidth) / originalWidth;
                            giftParam.width = iwidth;
                            giftParam.height = iheight;
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                // Adds one winner row per draw, in list order, each inflated without a parent.
                for (int i=0; i< draws.size(); i++){
                   LiveChatDraw liveChatDraw = drawAttachment.getDraws().get(i);
                   RelativeLayout winnerItemView = (RelativeLayout) View.inflate(mContext , R.layout.live_player_draw_winner_item , null);
                    RoundImageView liveDrawImage = (RoundImageView)winnerItemView.findViewById(R.id.live_player_draw_winner_image);
                    TextView liveDrawName = (TextView)winnerItemView.findViewById(R.id.live_player_draw_winner_name);
                    TextView liveDrawUser = (TextView)winnerItemView.findViewById(R.id.live_player_draw_winner_user_name);

                    liveDrawImage.setCircle();
                    // The avatar, party name and user name all come from the same draw entry.
                    ImageLoaderUtil.displayAvatarImage(liveChatDraw.getParty_image(),liveDrawImage);
                    liveDrawName.setText(liveChatDraw.getParty_name());
                    liveDrawUser.setText(liveChatDraw.getUsername());

                    vDraw.drawersLinearLayout.addView(winnerItemView);
                }
                break;
            }
            case MsgTYPE_Images:
            {
                vImages.time.setText(DateUtil.getDateToString(message.getTime()));
                if (((LivePlayerActivity)mContext).currentMsgSenderIsHost(message)){

                    vImages.teacherName.setText("主持人-" + name);
                }else {
                    vImages.teacherName.setText(name);
                }

                ImageLoaderUtil.sx_displayImage(headerUrl,vImages.teacherHeaderImage);
                vImages.teacherHeaderImage.setCircle();
                // The typed text and the pictures both come from the ImagesAttachment. The cast
                // holds because this type is returned only for that class.
                vImages.content.setText(((ImagesAttachment)attachment).getInputText());
                // Uses the same clearing, layout and click handling as reply rows, with
                // getUploadImages as the picture list.
                vImages.imagesLinearLayout.removeAllViews();
                if (((ImagesAttachment)attachment).getUploadImages().size() > 0){
                    for (int i=0 ; i< ((ImagesAttachment)attachment).getUploadImages().size() ; i++){
                        final String imageUrl = ((ImagesAttachment) attachment).getUploadImages().get(i);
                        ImageView newImageView = new ImageView(mContext);
                        ImageLoaderUtil.sx_displayImage(imageUrl,newImageView);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0,Utils.dp2px(5),0,Utils.dp2px(5));
                        newImageView.setLayoutParams(params);
                        newImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext,PhotoViewActivity.class);
                                intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos",(ArrayList)(((ImagesAttachment)attachment).getUploadImages()));
                                // As in reply rows, indexOf returns the first matching position
                                // when the same URL appears more than once.
                                intent.putExtra("Intent_PhotoViewActivity_position",((ImagesAttachment) attachment).getUploadImages().indexOf(imageUrl));
                                mContext.startActivity(intent);
                            }
                        });
                        vImages.imagesLinearLayout.addView(newImageView);
                    }
                }
                break;
            }
            case MsgTYPE_Eva:
            {
                vEva.time.setText(DateUtil.getDateToString(message.getTime()));
                if (((LivePlayerActivity)mContext).currentMsgSenderIsHost(message)){

                    vEva.name.setText("主持人-" + name);
                }else {
                    vEva.name.setText(name);
                }
                ImageLoaderUtil.displayImage(headerUrl,vEva.headImage);
                // The button text is the evaluation's name.
                vEva.joinBtn.setText(((EvaAttachment)attachment).getName());
                vEva.headImage.setCircle();
                // A new listener replaces the old one on each bind, so a recycled button opens the
                // evaluation of the message now shown. It passes that evaluation's name as the
                // title along with its eid.
                vEva.joinBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,EvaDetailActivity.class);
                        intent.putExtra("Intent_EvaDetailActivity_title", ((EvaAttachment)attachment).getName());
                        intent.putExtra("Intent_EvaDetailActivity_eid", ((EvaAttachment)attachment).getEid());
                        mContext.startActivity(intent);
                    }
                });
                break;
            }
            case MsgTYPE_LiveEnd:{
                vLiveEnd.time.setText(DateUtil.getDateToString(message.getTime()));
                // Live-end rows ignore the sender name and avatar worked out above.
                vLiveEnd.content.setText(((LiveEndAttachment)attachment).getEndText());
                break;
            }
            case MsgTYPE_Student:{
                vStudent.time.setText(DateUtil.getDateToString(message.getTime()));
                // Joins the name and the message with the Chinese word for "says" and a full-width
                // colon. Example: sender A with text hi shows as "A 说：hi".
                vStudent.nameAndContent.setText(String.format(Locale.CHINA,"%s 说：%s",name,message.getContent()));
                ImageLoaderUtil.displayImage(headerUrl,vStudent.headerImage);
                vStudent.headerImage.setCircle();
                break;
            }
            default:
                break;
        }

        // Returns the inflated or recycled row, now bound to this message.
        return convertView;
    }

    /**
     * Holder for host text rows, stored as the row view's tag when the row is first inflated.
     */
    public class ViewDefault{
        TextView time,teacherName,content,replyNameAndTime,replyContent;
        RoundImageView teacherHeaderImage;
        LinearLayout replyLinearLayout,imagesLinearLayout;
    }


    /**
     * Holder for reply rows. It adds the quoted name-and-time view and the quoted text view.
     */
    public class ViewReply{
        TextView time,teacherName,content,replyNameAndTime,replyContent;
        RoundImageView teacherHeaderImage;
        LinearLayout replyLinearLayout,imagesLinearLayout;
    }


    /**
     * Holder for draw rows: the sender header, the gift image, and the container that receives one
     * winner row per draw.
     */
    public class ViewDraw {
        TextView time,teacherName,giftName;
        RoundImageView teacherHeadImage;
        ImageView giftImage;
        LinearLayout drawersLinearLayout;
    }

    /**
     * Holder for image rows. Pictures are added to imagesLinearLayout again on each bind.
     */
    public class ViewImages{
        TextView time,teacherName,content;
        RoundImageView teacherHeaderImage;
        LinearLayout replyLinearLayout,imagesLinearLayout;
    }

    /**
     * Holder for evaluation rows, whose button opens the evaluation detail screen.
     */
    public class ViewEva{
        TextView time,name;
        RoundTextView joinBtn;
        RoundImageView headImage;
    }

    /**
     * Holder for live-end rows, with only a time and the end text.
     */
    public class ViewLiveEnd{
        TextView time,content;
    }

    /**
     * Holder for student rows, in which the name and the message share nameAndContent.
     */
    public class ViewStudent{
        TextView time,nameAndContent;
        RoundImageView headerImage;
    }


}
