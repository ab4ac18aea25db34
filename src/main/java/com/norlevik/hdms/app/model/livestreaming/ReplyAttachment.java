/*
 * Custom chat attachment for a reply to a question, built either from a ReplyAttachmentModel or
 * from JSON. parseData reads the JSON through that model, and packData writes the same fields back
 * under the key constants. The key names match the model's getter-based property names, so packed
 * data parses back into the same values.
 */
package com.norlevik.hdms.app.model.livestreaming;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReplyAttachment extends CustomAttachment {

    /**
     * These key names must match the ReplyAttachmentModel property names for parseData to read
     * what packData writes; the images key pairs with getImages.
     */
    private final String KEY_Ask_MessageId = "askMessageId";
    private final String KEY_Ask_Name = "askName";
    private final String KEY_Ask_Time = "askTime";
    private final String KEY_Ask_Text = "askText";
    private final String KEY_Reply_Name = "replyName";
    private final String KEY_Reply_Imgae = "replyImage";
    private final String KEY_Reply_Text = "replyText";
    private final String KEY_Reply_Images = "images";

    private String messageId;
    private String name;
    private long time;
    private String text;
    private String replyName;
    private String replyImage;
    private String replyText;
    /**
     * Starts empty and is only appended to, by the model constructor and by parseData.
     */
    private List<String> replyImages = new ArrayList<>();

    public ReplyAttachment() {
        super(CustomAttachmentType.CustomMessageTypeReply);
    }

    public ReplyAttachment(ReplyAttachmentModel replyAttachmentModel) {
        // this() sets the reply attachment type in the superclass before any fields are copied.
        this();

        messageId = replyAttachmentModel.getAskMessageId();
        name = replyAttachmentModel.getAskName();
        time = replyAttachmentModel.getAskTime();
        text = replyAttachmentModel.getAskText();
        replyName = replyAttachmentModel.getReplyName();
        replyImage = replyAttachmentModel.getReplyImage();
        replyText = replyAttachmentModel.getReplyText();
        replyImages.addAll(replyAttachmentModel.getImages());
    }

    @Override
    protected void parseData(JSONObject data) {

        // fastjson turns the JSON object back into text and binds it to ReplyAttachmentModel; the
        // fields are then copied one by one, as in the model constructor.
        ReplyAttachmentModel replyAttachmentModel = JSON.parseObject(data.toString(), ReplyAttachmentModel.class);
        messageId = replyAttachmentModel.getAskMessageId();
        name = replyAttachmentModel.getAskName();
        time = replyAttachmentModel.getAskTime();
        text = replyAttachmentModel.getAskText();
        replyName = replyAttachmentModel.getReplyName();
        replyImage = replyAttachmentModel.getReplyImage();
        replyText = replyAttachmentModel.getReplyText();
        replyImages.addAll(replyAttachmentModel.getImages());
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_Ask_MessageId, messageId);
        data.put(KEY_Ask_Name, name);
        // time is a long and goes into the JSON as a number.
        data.put(KEY_Ask_Time, time);
        data.put(KEY_Ask_Text, text);
        data.put(KEY_Reply_Name, replyName);
        data.put(KEY_Reply_Imgae, replyImage);
        data.put(KEY_Reply_Text, replyText);
        data.put(KEY_Reply_Images, replyImages);
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyImage() {
        return replyImage;
    }

    public String getReplyText() {
        return replyText;
    }

    public List<String> getReplyImages(){
        // Returns the list itself, so callers that modify it change what packData writes.
        return replyImages == null ? new ArrayList<>() : replyImages;
    }
}
