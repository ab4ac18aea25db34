/*
 * Renders chatroom messages as list rows in a live player, picking one of four row layouts from
 * each message's attachment class. getItemViewType maps a message to a type code, and getView
 * inflates the matching layout once, caches its child views in a holder stored as the view's tag,
 * then fills that holder from the message on every call. The message list and the member passed at
 * construction come from the caller. The sender nick and avatar come from the message extension,
 * or from that member when the extension is null. Tapping an image opens a photo viewer, and the
 * join button on an evaluation row opens a detail screen.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class LivePlayerChatroomTeacherAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * Row type codes returned by getItemViewType; they must stay in the range 0 to 5 because
     * getViewTypeCount reports 6 and the list recycles views per code.
     */
    final int MsgTYPE_Default = 0;
    final int MsgTYPE_Images = 1;
    final int MsgTYPE_Reply = 2;
    final int MsgTYPE_Draw = 3;
    final int MsgTYPE_Eva = 4;
    final int MsgTYPE_LiveEnd = 5;

    /**
     * Backing list held by reference from the constructor, so entries the caller adds show up
     * after notifyDataSetChanged; getCount, getItem and getView all index into it.
     */
    ArrayList<ChatRoomMessage> ls;
    /**
     * Member whose nick and avatar are used as sender details for any message that has no chatroom
     * extension.
     */
    private ChatRoomMember mChatRoomMe;

    public LivePlayerChatroomTeacherAdapter(Context context, ArrayList<ChatRoomMessage> data, ChatRoomMember mChatRoomMe) {
        ls = data;
        mContext = context;
        this.mChatRoomMe = mChatRoomMe;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Only custom messages can get a non-default type, decided by testing the attachment's class
     * in order. For example, a custom message with a ReplyAttachment gives 2, a plain text message
     * gives 0, and a custom message whose attachment matches none of the five classes also falls
     * back to 0 and is drawn as a plain text row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = MsgTYPE_Default;
        ChatRoomMessage msg = ls.get(position);
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            MsgAttachment attachment = msg.getAttachment();
            if (attachment instanceof ImagesAttachment) {
                type = MsgTYPE_Images;
            } else if (attachment instanceof ReplyAttachment) {
                type = MsgTYPE_Reply;
            } else if (attachment instanceof DirectDrawAttachment) {
                type = MsgTYPE_Draw;
            } else if (attachment instanceof EvaAttachment) {
                type = MsgTYPE_Eva;
            } else if (attachment instanceof LiveEndAttachment) {
                type = MsgTYPE_LiveEnd;
            }
        }
        return type;
    }

    /**
     * Six codes, 0 through 5, as declared above; the list keeps separate recycled views for each
     * code and passes getView only a view of the same code.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Only the holder matching the row type is assigned below; the other three stay null, so each
     * switch case must use only its own holder. Default, image and reply rows share one layout and
     * one holder class.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewDefault dv = null;
        ViewDraw ov = null;
        ViewEva ev = null;
        ViewLiveEnd lv = null;

        ChatRoomMessage itemMsg = ls.get(position);
        ChatRoomMessageExtension ext = itemMsg.getChatRoomMessageExtension();
        final MsgAttachment attachment = itemMsg.getAttachment();
        int type = getItemViewType(position);

        // A fresh view is inflated, its children are looked up once, and the holder is stored as
        // the tag so later calls skip findViewById.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case MsgTYPE_Default:
                case MsgTYPE_Images:
                case MsgTYPE_Reply:
                    convertView = inflater.inflate(R.layout.live_player_chatroom_teacher_item_layout, parent, false);
                    dv = new ViewDefault();
                    dv.time = (TextView) convertView.findViewById(R.id.live_player_chatroom_teacher_item_time);
                    dv.teacherName = (TextView) convertView.findViewById(R.id.live_player_chatroom_teacher_item_name);
                    dv.teacherHeaderImage = (RoundImageView) convertView.findViewById(R.id.live_player_chatroom_teacher_item_image);
                    dv.content = (TextView) convertView.findViewById(R.id.live_player_chatroom_teacher_item_content);
                    dv.replyLinearLayout = (LinearLayout) convertView.findViewById(R.id.live_player_chatroom_teacher_reply_linelayout);
                    dv.imagesLinearLayout = (LinearLayout) convertView.findViewById(R.id.live_player_chatroom_teacher_images_linearlayout);
                    // The reply block's visibility and its two reply text views are set only here,
                    // at inflation, based on the type of the row that first created this view.
                    if (type == MsgTYPE_Reply) {
                        dv.replyLinearLayout.setVisibility(View.VISIBLE);
                        dv.replyContent = (TextView) convertView.findViewById(R.id.live_player_chatroom_teacher_reply_content);
                        dv.replyNameAndTime = (TextView) convertView.findViewById(R.id.live_player_chatroom_teacher_reply_name_and_time);
                    } else {
                        dv.replyLinearLayout.setVisibility(View.GONE);
                    }
                    convertView.setTag(dv);
                    break;
                case MsgTYPE_Draw:
                    convertView = inflater.inflate(R.layout.live_player_attachment_draw_item, parent, false);
                    ov = new ViewDraw();
                    ov.time = (TextView) convertView.findViewById(R.id.live_player_attachment_draw_item_time);
                    ov.teacherName = (TextView) convertView.findViewById(R.id.live_player_attachment_draw_item_teacher_name);
                    ov.teacherHeadImage = (RoundImageView) convertView.findViewById(R.id.live_player_attachment_draw_item_teacher_image);
                    ov.drawersLinearLayout = (LinearLayout) convertView.findViewById(R.id.live_player_attachment_draw_item_drawer_linelayout);
                    ov.giftName = (TextView) convertView.findViewById(R.id.live_player_attachment_draw_item_gift_name);
                    ov.giftImage = (ImageView) convertView.findViewById(R.id.live_player_attachment_draw_item_gift_image);
                    convertView.setTag(ov);
                    break;
                case MsgTYPE_Eva:
                    convertView = inflater.inflate(R.layout.live_player_attachment_eva_item, parent, false);
                    ev = new ViewEva();
                    ev.time = (TextView) convertView.findViewById(R.id.live_player_attachment_eva_item_time);
                    ev.name = (TextView) convertView.findViewById(R.id.live_player_attachment_eva_item_name);
                    ev.headImage = (RoundImageView) convertView.findViewById(R.id.live_player_attachment_eva_item_image);
                    ev.joinBtn = (Button) convertView.findViewById(R.id.live_player_attachment_eva_item_join);
                    convertView.setTag(ev);
                    break;
                case MsgTYPE_LiveEnd:
                    convertView = inflater.inflate(R.layout.live_player_attachment_live_end_item, parent, false);
                    lv = new ViewLiveEnd();
                    lv.time = (TextView) convertView.findViewById(R.id.live_player_attachment_live_end_item_time);
                    lv.content = (TextView) convertView.findViewById(R.id.live_player_attachment_live_end_item_content);
                    convertView.setTag(lv);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view arrives only for the same type code as this row, so the cast matches
            // the holder class stored as the tag at inflation.
            switch (type) {
                case MsgTYPE_Default:
                case MsgTYPE_Images:
                case MsgTYPE_Reply:
                    dv = (ViewDefault) convertView.getTag();
                    break;
                case MsgTYPE_Draw:
                    ov = (ViewDraw) convertView.getTag();
                    break;
                case MsgTYPE_Eva:
                    ev = (ViewEva) convertView.getTag();
                    break;
                case MsgTYPE_LiveEnd:
                    lv = (ViewLiveEnd) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        String nick;
        String teacherImage;

        // Sender nick and avatar come from the message extension when present, otherwise from the
        // member passed to the constructor. Both are computed for every row, though live end rows
        // do not show them.
        if (ext == null) {
            nick = mChatRoomMe.getNick();
        } else {
            nick = ext.getSenderNick();
        }

        if (ext == null) {
            teacherImage = mChatRoomMe.getAvatar();
        } else {
            teacherImage = ext.getSenderAvatar();
        }

        // Binding runs on every call, for new and recycled views alike, so each case has to
        // overwrite every field it shows.
        switch (type) {
            case MsgTYPE_Default:
                dv.time.setText(DateUtil.getDateToString(itemMsg.getTime()));
                // Each sender-bearing row shows the fixed prefix followed by the nick chosen
                // above.
                dv.teacherName.setText("主持人-" + nick);
                ImageLoaderUtil.displayImage(teacherImage, dv.teacherHeaderImage);
                dv.content.setText(itemMsg.getContent());
                dv.teacherHeaderImage.setCircle();
                break;
            case MsgTYPE_Images:
                dv.time.setText(DateUtil.getDateToString(itemMsg.getTime()));
                dv.teacherName.setText("主持人-" + nick);
                ImageLoaderUtil.displayImage(teacherImage, dv.teacherHeaderImage);
                dv.teacherHeaderImage.setCircle();
                dv.content.setText(((ImagesAttachment) attachment).getInputText());
                // Old thumbnails are removed first so a recycled row does not keep the previous
                // message's images. One full-width image view with 5dp top and bottom margins is
                // then added per URL.
                dv.imagesLinearLayout.removeAllViews();
                if (((ImagesAttachment) attachment).getUploadImages().size() > 0) {
                    for (int i = 0; i < ((ImagesAttachment) attachment).getUploadImages().size(); ++i) {
                        // The URL is final so the click listener can capture it and look up its
                        // index in the list when tapped.
                        final String imageUrl = ((ImagesAttachment) attachment).getUploadImages().get(i);
                        ImageView v = new ImageView(mContext);
                        ImageLoaderUtil.displayAvatarImage(imageUrl, v);
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lparams.setMargins(0, Utils.dp2px(5), 0, Utils.dp2px(5));
                        v.setLayoutParams(lparams);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                // The viewer gets the whole URL list plus the tapped image's
                                // position. indexOf returns the first match, so if the same URL
                                // appears twice, tapping the second copy opens the viewer at the
                                // first one's position.
                                intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", (ArrayList<String>) (((ImagesAttachment) attachment).getUploadImages()));
                                intent.putExtra("Intent_PhotoViewActivity_position", ((ImagesAttachment) attachment).getUploadImages().indexOf(imageUrl));
                                mContext.startActivity(intent);
                            }
                        });
                        dv.imagesLinearLayout.addView(v);
                    }
                }
                break;
            case MsgTYPE_Reply:
                dv.time.setText(DateUtil.getDateToString(itemMsg.getTime()));
                dv.teacherName.setText("主持人-" + nick);
                ImageLoaderUtil.displayImage(teacherImage, dv.teacherHeaderImage);
                dv.teacherHeaderImage.setCircle();
                // The quoted header is the replied-to name, a dash, and the raw time value
                // converted with String.valueOf rather than formatted through DateUtil; for
                // example, name X and time 1500 give X-1500.
                dv.replyNameAndTime.setText(((ReplyAttachment) attachment).getName() + "-" + String.valueOf(((ReplyAttachment) attachment).getTime()));
                dv.replyContent.setText(((ReplyAttachment) attachment).getText());
                // The reply text goes in the main content field, while the quoted original text
                // goes in the reply block above it.
                dv.content.setText(((ReplyAttachment) attachment).getReplyText());
                // Same clearing and per-image thumbnail building as the image rows, using the
                // reply's images and opening the viewer at the tapped one.
                dv.imagesLinearLayout.removeAllViews();
                if (((ReplyAttachment) attachment).getReplyImages().size() > 0) {
                    for (int i = 0; i < ((ReplyAttachment) attachment).getReplyImages().size(); ++i) {
                        final String imageUrl = ((ReplyAttachment) attachment).getReplyImages().get(i);
                        ImageView v = new ImageView(mContext);
                        ImageLoaderUtil.displayAvatarImage(imageUrl, v);
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lparams.setMargins(0, Utils.dp2px(5), 0, Utils.dp2px(5));
                        v.setLayoutParams(lparams);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", (ArrayList<String>) (((ReplyAttachment) attachment).getReplyImages()));
                                intent.putExtra("Intent_PhotoViewActivity_position", ((ReplyAttachment) attachment).getReplyImages().indexOf(imageUrl));
                                mContext.startActivity(intent);
                            }
                        });
                        dv.imagesLinearLayout.addView(v);
                    }
                }
                break;
            case MsgTYPE_Draw:
                ov.time.setText(DateUtil.getDateToString(itemMsg.getTime()));
                ov.teacherName.setText("主持人-" + nick);
                ImageLoaderUtil.displayImage(teacherImage, ov.teacherHeadImage);
                ov.teacherHeadImage.setCircle();
                // The winner list and gift image are cleared first, so a recycled row does not keep
                // the previous item's. The gift image is taken from the first entry only.
                ov.drawersLinearLayout.removeAllViews();
                ov.giftImage.setImageDrawable(null);
                if (((DirectDrawAttachment) attachment).getDraws() != null) {
                    List<LiveChatDraw> models = ((DirectDrawAttachment) attachment).getDraws();
                    if (!models.isEmpty()) {
                        ImageLoaderUtil.displayImage(models.get(0).getGift().getImage(), ov.giftImage);
                    }
                    for (int i = 0; i < models.size(); ++i) {
                        LiveChatDraw fModel = ((DirectDrawAttachment) attachment).getDraws().get(i);
                        RelativeLayout layout = (RelativeLayout) View.inflate(mContext, R.layout.live_player_draw_winner_item, null);
                        RoundImageView image = (RoundImageView) layout.findViewById(R.id.live_player_draw_winner_image);
                        TextView winnerName = (TextView) layout.findViewById(R.id.live_player_draw_winner_name);
                        TextView winnerUserName = (TextView) layout.findViewById(R.id.live_player_draw_winner_user_name);
                        image.setCircle();
                        ImageLoaderUtil.displayAvatarImage(fModel.getParty_image(), image);
                        winnerName.setText(fModel.getParty_name());
                        winnerUserName.setText(fModel.getUsername());
                        ov.drawersLinearLayout.addView(layout);
                    }
                }
                break;
            case MsgTYPE_Eva:
                ev.time.setText(DateUtil.getDateToString(itemMsg.getTime()));
                ev.name.setText("主持人-" + nick);
                ImageLoaderUtil.displayImage(teacherImage, ev.headImage);
                ev.joinBtn.setText(((EvaAttachment) attachment).getName());
                ev.headImage.setCircle();
                // A new listener is set on each bind, replacing the one left by any earlier
                // message that used this recycled row. It passes the attachment's name as the
                // title along with its eid.
                ev.joinBtn.setOnClickListener(new View.OnClickListener() {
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
                lv.time.setText(DateUtil.getDateToString(itemMsg.getTime()));
                // Live end rows show only the time and the attachment's end text, with no sender
                // name or avatar.
                lv.content.setText(((LiveEndAttachment) attachment).getEndText());
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holder for the shared default, image and reply layout; the two reply text fields stay null
     * in holders created for non-reply rows.
     */
    public class ViewDefault {
        TextView time;
        TextView teacherName;
        RoundImageView teacherHeaderImage;
        TextView content;
        LinearLayout replyLinearLayout;
        LinearLayout imagesLinearLayout;
        TextView replyContent;
        TextView replyNameAndTime;
    }

    /**
     * Holder for draw rows, filled once when the draw layout is inflated.
     */
    public class ViewDraw {
        TextView time;
        TextView teacherName;
        RoundImageView teacherHeadImage;
        LinearLayout drawersLinearLayout;
        TextView giftName;
        ImageView giftImage;
    }

    /**
     * Holder for evaluation rows, whose button label and click target are reset on every bind.
     */
    public class ViewEva {
        TextView time;
        TextView name;
        RoundImageView headImage;
        Button joinBtn;
    }

    /**
     * Holder for live end rows, which carry only a time and a text line.
     */
    public class ViewLiveEnd {
        TextView time;
        TextView content;
    }
}
