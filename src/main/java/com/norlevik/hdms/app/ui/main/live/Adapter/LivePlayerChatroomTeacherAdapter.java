/*
 * Turns a list of chat-room messages into list rows, one row per message, using one of six row
 * kinds chosen from the message's custom attachment. getItemViewType picks a kind code for each
 * message, and getViewTypeCount tells the list how many codes exist. getView then inflates a new
 * row or reuses an old one for that code and fills it. Each row keeps its child views in a holder
 * object stored as the view tag, and each code has its own holder class, so a reused row must come
 * back under the same code. Image taps and the evaluation button start other activities.
 */
package com.norlevik.hdms.app.ui.main.live.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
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

/**
 * Rows are built from the message list given to the constructor, and the current member supplies
 * the sender name and avatar when a message has no chat-room extension.
 */
public class LivePlayerChatroomTeacherAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so getCount and getItem always read its current
     * contents; after the caller changes it, the list view has to be told that the data changed.
     */
    ArrayList<ChatRoomMessage> messages;
    Context mContext;
    /**
     * Used only as the sender fallback in getView, so it may be null only if every message carries
     * a chat-room extension.
     */
    private ChatRoomMember mChatRoomMe;
    /**
     * Assigned again each time a new row is inflated, so it is never read before the first
     * inflation.
     */
    LayoutInflater inflater;

    /**
     * Kind codes must stay contiguous from 0 up to getViewTypeCount minus one, because the list
     * view keeps a separate pool of recycled rows for each code.
     */
    final int MsgTYPE_Default = 0;
    final int MsgTYPE_Images = 1;
    final int MsgTYPE_Reply = 2;
    final int MsgTYPE_Draw = 3;
    final int MsgTYPE_Eva = 4;
    final int MsgTYPE_LiveEnd = 5;//直播结束

    /**
     * Only stores the three arguments; nothing is inflated or loaded until getView runs.
     */
    public LivePlayerChatroomTeacherAdapter(Context context, ArrayList<ChatRoomMessage> msgs, ChatRoomMember chatRoomMe) {
        this.messages = msgs;
        this.mContext = context;
        this.mChatRoomMe = chatRoomMe;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart and must not be used to identify
        // messages.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only custom messages can get a special code, and the first matching attachment class
        // wins; a custom message with a ReplyAttachment gives 2. A non-custom message, a null
        // attachment or an unknown attachment class all fall back to 0.
        ChatRoomMessage msg = messages.get(position);
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = msg.getAttachment();
            if (attachment != null) {
                if (attachment instanceof ImagesAttachment) {
                    return MsgTYPE_Images;
                } else if (attachment instanceof ReplyAttachment) {
                    return MsgTYPE_Reply;
                } else if (attachment instanceof DirectDrawAttachment) {
                    return MsgTYPE_Draw;
                } else if (attachment instanceof EvaAttachment) {
                    return MsgTYPE_Eva;
                } else if (attachment instanceof LiveEndAttachment) {
                    return MsgTYPE_LiveEnd;
                }
            }
        }
        return MsgTYPE_Default;
    }

    @Override
    public int getViewTypeCount() {
        // Must be one more than the highest code above, which is 5; a new row kind needs both a
        // new code and a larger count here.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The message, its extension and its attachment are read once; the attachment is final so
        // the click listeners below can capture it.
        final ChatRoomMessage message = (ChatRoomMessage) getItem(position);

        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        final MsgAttachment attachment = message.getAttachment();

        // This single code drives both the inflate-or-reuse switch and the fill switch, so the two
        // switches must cover the same codes.
        int type = getItemViewType(position);
        //重用view
        View view = convertView;
        ViewDefault holderDefault = null;
        ViewImages holderImages = null;
        ViewReply holderReply = null;
        ViewDraw holderDraw = null;
        ViewEva holderEva = null;
        ViewLiveEnd holderLiveEnd = null;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once into a new holder. Default, image and reply rows share
        // one layout but keep separate codes, so settings made only here, such as the reply panel
        // visibility, stay right when a row is reused.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case MsgTYPE_Default:
                    //默认
                    view = inflater.inflate(R.layout.live_player_chatroom_teacher_item_layout, parent, false);
                    holderDefault = new ViewDefault();
                    holderDefault.time = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_time);
                    holderDefault.teacherName = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_name);
                    holderDefault.teacherHeaderImage = (RoundImageView) view.findViewById(R.id.live_player_chatroom_teacher_item_image);
                    holderDefault.content = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_content);
                    holderDefault.replyLinearLayout = (LinearLayout) view.findViewById(R.id.live_player_chatroom_teacher_reply_linelayout);
                    holderDefault.imagesLinearLayout = (LinearLayout) view.findViewById(R.id.live_player_chatroom_teacher_images_linearlayout);

                    // Plain text rows never show the quoted-message panel, and since this row only
                    // ever comes back as code 0, hiding it once is enough.
                    holderDefault.replyLinearLayout.setVisibility(View.GONE);
                    view.setTag(holderDefault);
                    break;

                case MsgTYPE_Images:
                    //图片
                    view = inflater.inflate(R.layout.live_player_chatroom_teacher_item_layout, parent, false);
                    holderImages = new ViewImages();
                    holderImages.time = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_time);
                    holderImages.teacherName = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_name);
                    holderImages.teacherHeaderImage = (RoundImageView) view.findViewById(R.id.live_player_chatroom_teacher_item_image);
                    holderImages.content = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_content);
                    holderImages.replyLinearLayout = (LinearLayout) view.findViewById(R.id.live_player_chatroom_teacher_reply_linelayout);
                    holderImages.imagesLinearLayout = (LinearLayout) view.findViewById(R.id.live_player_chatroom_teacher_images_linearlayout);

                    // Image rows hide the quoted panel for the same reason as default rows.
                    holderImages.replyLinearLayout.setVisibility(View.GONE);
                    view.setTag(holderImages);
                    break;

                case MsgTYPE_Reply:
                    //回复
                    view = inflater.inflate(R.layout.live_player_chatroom_teacher_item_layout, parent, false);
                    holderReply = new ViewReply();
                    holderReply.time = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_time);
                    holderReply.teacherName = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_name);
                    holderReply.teacherHeaderImage = (RoundImageView) view.findViewById(R.id.live_player_chatroom_teacher_item_image);
                    holderReply.content = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_item_content);
                    holderReply.replyLinearLayout = (LinearLayout) view.findViewById(R.id.live_player_chatroom_teacher_reply_linelayout);
                    holderReply.imagesLinearLayout = (LinearLayout) view.findViewById(R.id.live_player_chatroom_teacher_images_linearlayout);

                    // Only reply rows show the quoted panel and look up its two text views; the
                    // other holders leave those views unset.
                    holderReply.replyLinearLayout.setVisibility(View.VISIBLE);
                    holderReply.replyContent = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_reply_content);
                    holderReply.replyNameAndTime = (TextView) view.findViewById(R.id.live_player_chatroom_teacher_reply_name_and_time);

                    view.setTag(holderReply);
                    break;

                case MsgTYPE_Draw:
                    //抽奖
                    view = inflater.inflate(R.layout.live_player_attachment_draw_item, parent, false);
                    holderDraw = new ViewDraw();
                    holderDraw.time = (TextView) view.findViewById(R.id.live_player_attachment_draw_item_time);
                    holderDraw.teacherName = (TextView) view.findViewById(R.id.live_player_attachment_draw_item_teacher_name);
                    holderDraw.teacherHeadImage = (RoundImageView) view.findViewById(R.id.live_player_attachment_draw_item_teacher_image);
                    holderDraw.drawersLinearLayout = (LinearLayout) view.findViewById(R.id.live_player_attachment_draw_item_drawer_linelayout);
                    holderDraw.giftName = (TextView) view.findViewById(R.id.live_player_attachment_draw_item_gift_name);
                    holderDraw.giftImage = (ImageView) view.findViewById(R.id.live_player_attachment_draw_item_gift_image);
                    view.setTag(holderDraw);
                    break;

                case MsgTYPE_Eva:
                    //评价
                    view = inflater.inflate(R.layout.live_player_attachment_eva_item, parent, false);
                    holderEva = new ViewEva();
                    holderEva.time = (TextView) view.findViewById(R.id.live_player_attachment_eva_item_time);
                    holderEva.name = (TextView) view.findViewById(R.id.live_player_attachment_eva_item_name);
                    holderEva.headImage = (RoundImageView) view.findViewById(R.id.live_player_attachment_eva_item_image);
                    holderEva.joinBtn = (Button) view.findViewById(R.id.live_player_attachment_eva_item_join);
                    view.setTag(holderEva);
                    break;

                case MsgTYPE_LiveEnd:
                    //直播结束
                    view = inflater.inflate(R.layout.live_player_attachment_live_end_item, parent, false);
                    holderLiveEnd = new ViewLiveEnd();
                    holderLiveEnd.time = (TextView) view.findViewById(R.id.live_player_attachment_live_end_item_time);
                    holderLiveEnd.content = (TextView) view.findViewById(R.id.live_player_attachment_live_end_item_content);
                    view.setTag(holderLiveEnd);
                    break;
            }

        } else {
            // Reuse depends on the list view passing back a row that was created for the same
            // code; a row of another kind would carry a different holder class and the cast would
            // fail.
            switch (type) {
                case MsgTYPE_Default:
                    //默认
                    holderDefault = (ViewDefault) view.getTag();
                    break;

                case MsgTYPE_Images:
                    //图片
                    holderImages = (ViewImages) view.getTag();
                    break;

                case MsgTYPE_Reply:
                    //回复
                    holderReply = (ViewReply) view.getTag();
                    break;

                case MsgTYPE_Draw:
                    //抽奖
                    holderDraw = (ViewDraw) view.getTag();
                    break;

                case MsgTYPE_Eva:
                    //评价
                    holderEva = (ViewEva) view.getTag();
                    break;

                case MsgTYPE_LiveEnd:
                    //直播结束
                    holderLiveEnd = (ViewLiveEnd) view.getTag();
                    break;

            }
        }

        // When the message carries no chat-room extension, the current member's own nick and
        // avatar are shown instead. A null avatar from either source is loaded as is.
        String fromName = extension == null ? mChatRoomMe.getNick() : extension.getSenderNick();
        String fromImage = extension == null ? mChatRoomMe.getAvatar() : extension.getSenderAvatar();
        if (fromImage != null) {
            // Only the first host part in front of the shared domain is replaced with the images
            // host, so one prefixed host in the URL is rewritten and any later match is left
            // unchanged.
            fromImage = fromImage.replaceFirst("[a-zA-Z0-9-]+.platform.example", "images.platform.example");
        }

        switch (type) {
            case MsgTYPE_Default:
                //默认
                holderDefault.time.setText(DateUtil.getDateToString(message.getTime()));
                // Every row with a sender shows a fixed label, a hyphen and the sender name;
                // live-end rows have no sender line.
                holderDefault.teacherName.setText("主持人" + "-" + fromName);
                ImageLoaderUtil.displayImage(fromImage,holderDefault.teacherHeaderImage);
                holderDefault.content.setText(message.getContent());
                // The avatar is made round after its load has been started.
                holderDefault.teacherHeaderImage.setCircle();
                break;

            case MsgTYPE_Images:
                //图片
                holderImages.time.setText(DateUtil.getDateToString(message.getTime()));
                holderImages.teacherName.setText("主持人" + "-" + fromName);
                ImageLoaderUtil.sx_displayImage(fromImage, holderImages.teacherHeaderImage);
                holderImages.teacherHeaderImage.setCircle();

                // This cast is safe because code 1 is only given when the attachment is an
                // ImagesAttachment; the same holds for the reply, draw, evaluation and live-end
                // casts below.
                ImagesAttachment imagesAttachment = (ImagesAttachment) attachment;
                holderImages.content.setText(imagesAttachment.getInputText());
                // The old thumbnails are removed before new ones are added, so a recycled row
                // does not pile up images or keep them when the new list is empty.
                holderImages.imagesLinearLayout.removeAllViews();
                // The upload list must not be null, because its size is read before anything else;
                // an empty list leaves the cleared container empty.
                if (imagesAttachment.getUploadImages().size() > 0) {
                    for (int i = 0; i < imagesAttachment.getUploadImages().size(); i++) {
                        // A fresh image view is made for each URL on every bind, so the row shows
                        // exactly as many thumbnails as the message has.
                        final ImageView imageView = new ImageView(mContext);
                        final String str = imagesAttachment.getUploadImages().get(i);
                        ImageLoaderUtil.sx_displayImage(str, imageView);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each thumbnail fills the row width, takes its natural height, and has 5
                        // dp of space above and below.
                        params.setMargins(0, Utils.dp2px(5), 0, Utils.dp2px(5));
                        imageView.setLayoutParams(params);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                // The viewer gets the whole image list, which must be an ArrayList
                                // at runtime for this cast to work, together with the tapped
                                // image's position.
                                intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos",
                                        (ArrayList<String>) (((ImagesAttachment) attachment)).getUploadImages());
                                // indexOf returns the first match, so if two entries hold the same
                                // URL, tapping the second one opens the viewer at the first.
                                intent.putExtra("Intent_PhotoViewActivity_position",
                                        ((ImagesAttachment) attachment).getUploadImages().indexOf(str));
                                mContext.startActivity(intent);
                            }
                        });
                        holderImages.imagesLinearLayout.addView(imageView);
                    }
                }
                break;

            case MsgTYPE_Reply:
                //回复
                holderReply.time.setText(DateUtil.getDateToString(message.getTime()));
                holderReply.teacherName.setText("主持人" + "-" + fromName);
                ImageLoaderUtil.sx_displayImage(fromImage, holderReply.teacherHeaderImage);
                holderReply.teacherHeaderImage.setCircle();

                ReplyAttachment replyAttachment = (ReplyAttachment) attachment;
                // The quoted panel shows the original sender's name, a hyphen, and the original
                // message time formatted like the row time, for example a name followed by "-" and
                // a date.
                holderReply.replyNameAndTime.setText(replyAttachment.getName()
                        + "-" + DateUtil.getDateToString(replyAttachment.getTime()));
                holderReply.replyContent.setText(replyAttachment.getText());
                // The main content shows the teacher's reply text, while the quoted panel shows
                // the text being answered.
                holderReply.content.setText(replyAttachment.getReplyText());

                // Same clearing as for image rows: previous reply thumbnails are dropped, also
                // when the reply has no images of its own.
                holderReply.imagesLinearLayout.removeAllViews();
                // The reply image list must not be null; as with image rows, each URL becomes a
                // full-width thumbnail that opens the viewer at its own position.
                if (replyAttachment.getReplyImages().size() > 0) {
                    for (int i = 0; i < replyAttachment.getReplyImages().size(); i++) {

                        final ImageView imageView = new ImageView(mContext);
                        final String str = replyAttachment.getReplyImages().get(i);
                        ImageLoaderUtil.sx_displayImage(str, imageView);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, Utils.dp2px(5), 0, Utils.dp2px(5));
                        imageView.setLayoutParams(params);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos",
                                        (ArrayList<String>) (((ReplyAttachment) attachment)).getReplyImages());
                                intent.putExtra("Intent_PhotoViewActivity_position",
                                        ((ReplyAttachment) attachment).getReplyImages().indexOf(str));
                                mContext.startActivity(intent);
                            }
                        });
                        holderReply.imagesLinearLayout.addView(imageView);
                    }
                }
                break;

            case MsgTYPE_Draw:
                //抽奖
                holderDraw.time.setText(DateUtil.getDateToString(message.getTime()));
                holderDraw.teacherName.setText("主持人" + "-" + fromName);
                ImageLoaderUtil.sx_displayImage(fromImage,holderDraw.teacherHeadImage);
                holderDraw.teacherHeadImage.setCircle();

                // Winner rows are cleared on every bind, so a recycled draw row never keeps
                // winners from another message. A null or empty draws list shows no winners.
                holderDraw.drawersLinearLayout.removeAllViews();
                // The gift image is cleared so that a reused row does not show another message's
                // gift while loading, or when this message has no draws.
                holderDraw.giftImage.setImageDrawable(null);
                DirectDrawAttachment drawAttachment = (DirectDrawAttachment) attachment;
                // With no draw entries at all, the row keeps only the sender line, with no gift
                // and no winners.
                if (drawAttachment.getDraws() != null && !drawAttachment.getDraws().isEmpty()) {

                    List<LiveChatDraw> drawsList = drawAttachment.getDraws();

                    // The gift shown is taken from the first draw entry only.
                    final LiveChatDraw drawInfo = drawsList.get(0);//直播礼品
                    // The gift image's parent must be a LinearLayout for this cast to work. The
                    // params object is captured here and changed later in the load callback, once
                    // the bitmap size is known.
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderDraw.giftImage.getLayoutParams();
                    ImageLoaderUtil.sx_displayImage(drawInfo.getGift().getImage(), holderDraw.giftImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Failed or cancelled loads do nothing, so the gift keeps its layout
                            // size. The width check also keeps the ratio below from dividing by
                            // zero.
                            if (bitmap != null && bitmap.getWidth() > 0) {
                                int width = Utils.dp2px(100);
                                // The gift is scaled to a width of 100 dp while keeping its aspect
                                // ratio. For example, if dp2px(100) is 300 and the bitmap is 400
                                // by 200, the height is 300 * 200 / 400 = 150. Multiplying before
                                // dividing keeps integer rounding from collapsing small ratios to
                                // zero.
                                int height = width * bitmap.getHeight() / bitmap.getWidth();

                                layoutParams.width = width;
                                layoutParams.height = height;
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                    // Every entry, including the first, gets a winner row.
                    for (int i = 0; i < drawsList.size(); i++) {
                        // Each winner row is inflated fresh and filled with the winner's image,
                        // name and user name from its own draw entry.
                        final LiveChatDraw drawInfoItem = drawAttachment.getDraws().get(i);//中奖者

                        //中奖者view
                        RelativeLayout drawersView = (RelativeLayout) View.inflate(mContext
                                , R.layout.live_player_draw_winner_item, null);
                        RoundImageView winnerHeadImage = (RoundImageView) drawersView.findViewById(R.id.live_player_draw_winner_image);
                        TextView winnerName = (TextView) drawersView.findViewById(R.id.live_player_draw_winner_name);
                        TextView winnerUserName = (TextView) drawersView.findViewById(R.id.live_player_draw_winner_user_name);

                        winnerHeadImage.setCircle();//设置头像圆形
                        // Winner pictures go through the avatar loader, not the generic image
                        // loader used for the sender.
                        ImageLoaderUtil.displayAvatarImage(drawInfoItem.getParty_image(),winnerHeadImage);
                        winnerName.setText(drawInfoItem.getParty_name());
                        winnerUserName.setText(drawInfoItem.getUsername());

                        //将中奖者view添加到中奖者列表
                        holderDraw.drawersLinearLayout.addView(drawersView);
                    }
                }
                break;

            case MsgTYPE_Eva:
                //评价
                holderEva.time.setText(DateUtil.getDateToString(message.getTime()));
                // Evaluation rows show the sender line, and the button text is the evaluation name
                // from the attachment.
                holderEva.name.setText("主持人" + "-" + fromName);
                ImageLoaderUtil.displayImage(fromImage, holderEva.headImage);
                holderEva.joinBtn.setText(((EvaAttachment) attachment).getName());
                holderEva.headImage.setCircle();

                // A new listener is set on every bind, so a reused button opens the evaluation for
                // the message now shown, passing its name as the title and its id.
                holderEva.joinBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, EvaDetailActivity.class);
                        intent.putExtra("Intent_EvaDetailActivity_title", ((EvaAttachment) attachment).getName());
                        intent.putExtra("Intent_EvaDetailActivity_eid", ((EvaAttachment) attachment).getEid());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case MsgTYPE_LiveEnd:
                //直播结束
                holderLiveEnd.time.setText(DateUtil.getDateToString(message.getTime()));
                // Live-end rows show only the message time and the end text taken from the
                // attachment.
                holderLiveEnd.content.setText(((LiveEndAttachment) attachment).getEndText());
                break;
        }

        // The returned view is either the newly inflated row or the reused one, with its holder
        // already in the tag.
        return view;
    }

    /**
     * Holder for code 0. It caches the looked-up child views so that binding a reused row needs no
     * further lookups.
     */
    public class ViewDefault {
        LinearLayout replyLinearLayout;
        TextView time, teacherName, content, replyNameAndTime, replyContent;
        RoundImageView teacherHeaderImage;
        LinearLayout imagesLinearLayout;
    }

    /**
     * Holder for image rows; thumbnails are added to imagesLinearLayout on every bind.
     */
    public class ViewImages {
        LinearLayout replyLinearLayout;
        TextView time, teacherName, content;
        RoundImageView teacherHeaderImage;
        LinearLayout imagesLinearLayout;
    }

    /**
     * Holder for reply rows; only this holder has the two quoted-panel text views filled in.
     */
    public class ViewReply {
        LinearLayout replyLinearLayout;
        TextView time, teacherName, content, replyNameAndTime, replyContent;
        RoundImageView teacherHeaderImage;
        LinearLayout imagesLinearLayout;
    }

    /**
     * Holder for draw rows; the winner container is cleared and refilled on every bind.
     */
    public class ViewDraw {
        TextView time, teacherName, giftName;
        RoundImageView teacherHeadImage;
        LinearLayout drawersLinearLayout;
        ImageView giftImage;
    }

    /**
     * Holder for evaluation rows, including the button whose listener is replaced on every bind.
     */
    public class ViewEva {
        TextView time, name;
        RoundImageView headImage;
        Button joinBtn;
    }

    /**
     * Holder for live-end rows, which need only a time and the end text.
     */
    public class ViewLiveEnd {
        TextView time, content;
    }

}
