/*
 * Holds one forum message as plain fields and works out its display parts from the raw body text
 * each time they are asked for. Nothing derived is cached: each list getter re-reads body or body1
 * and passes it to StrUtils.separateStrForMix, so later changes to either field show on the next
 * call. The body may carry a quoted earlier message; the private find helper pulls out the first
 * quote block and its name, time and text pieces with the regexes, while getPostSources strips
 * every quote block and keeps the rest. picUrls then narrows any list of parts to picture urls.
 */
package com.norlevik.hdms.app.model;

import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThreadMessage implements Serializable {

    private long id;
    private String eid;
    private String name;
    private long forum_id;
    private long thread_id;
    private String thread_eid;
    private String thread_name;
    private String thread_type;
    private boolean thread_hasProAnswer;
    private boolean thread_isLimited;
    private boolean thread_isMine;
    private String creator_eid;
    private String creator_name;
    private String image;
    private String creation;
    /**
     * body feeds the quote and post getters, while body1 feeds only getBody1Arr; neither group of
     * getters reads the other field.
     */
    private String body;
    private String body1;
    private String reply;
    private String answer_eid;
    private String answer_creator;
    private int liked;
    private int layer;
    private int size;
    /**
     * Nested messages of the same shape, null until set; getReplies returns this very list. Java
     * serialization of a message only succeeds if the list stored here is itself Serializable.
     */
    private List<ThreadMessage> replies;
    private boolean myLike;
    private boolean byMe;
    private boolean limited;
    private boolean deleted;
    private boolean empty;
    private boolean bottom;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getForum_id() {
        return forum_id;
    }

    public void setForum_id(long forum_id) {
        this.forum_id = forum_id;
    }

    public long getThread_id() {
        return thread_id;
    }

    public void setThread_id(long thread_id) {
        this.thread_id = thread_id;
    }

    public String getThread_eid() {
        return thread_eid;
    }

    public void setThread_eid(String thread_eid) {
        this.thread_eid = thread_eid;
    }

    public String getThread_name() {
        return thread_name;
    }

    public void setThread_name(String thread_name) {
        this.thread_name = thread_name;
    }

    public String getThread_type() {
        return thread_type;
    }

    public void setThread_type(String thread_type) {
        this.thread_type = thread_type;
    }

    public boolean isThread_hasProAnswer() {
        return thread_hasProAnswer;
    }

    public void setThread_hasProAnswer(boolean thread_hasProAnswer) {
        this.thread_hasProAnswer = thread_hasProAnswer;
    }

    public boolean isThread_isLimited() {
        return thread_isLimited;
    }

    public void setThread_isLimited(boolean thread_isLimited) {
        this.thread_isLimited = thread_isLimited;
    }

    public boolean isThread_isMine() {
        return thread_isMine;
    }

    public void setThread_isMine(boolean thread_isMine) {
        this.thread_isMine = thread_isMine;
    }

    public String getCreator_eid() {
        return creator_eid;
    }

    public void setCreator_eid(String creator_eid) {
        this.creator_eid = creator_eid;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreation() {
        return creation;
    }

    public void setCreation(String creation) {
        this.creation = creation;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody1() {
        return body1;
    }

    public void setBody1(String body1) {
        this.body1 = body1;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getAnswer_eid() {
        return answer_eid;
    }

    public void setAnswer_eid(String answer_eid) {
        this.answer_eid = answer_eid;
    }

    public String getAnswer_creator() {
        return answer_creator;
    }

    public void setAnswer_creator(String answer_creator) {
        this.answer_creator = answer_creator;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<ThreadMessage> getReplies() {
        return replies;
    }

    public void setReplies(List<ThreadMessage> replies) {
        this.replies = replies;
    }

    public boolean isMyLike() {
        return myLike;
    }

    public void setMyLike(boolean myLike) {
        this.myLike = myLike;
    }

    public boolean isByMe() {
        return byMe;
    }

    public void setByMe(boolean byMe) {
        this.byMe = byMe;
    }

    public boolean isLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isBottom() {
        return bottom;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    /**
     * body1 split into text / pic / video parts, parsed again on each call.
     */
    public List<ThreadDetailReplyAndPost> getBody1Arr() {
        // A fresh empty ArrayList is passed in on every call, rather than one kept on the object.
        return StrUtils.separateStrForMix(body1, new ArrayList<ThreadDetailReplyAndPost>());
    }

    /**
     * The urls of the pictures in body1, in body order.
     */
    public List<String> getBody1ImgaeArr() {
        return picUrls(getBody1Arr());
    }

    // A reply quotes the earlier message as
    // "[quote] 原帖由 NAME 于 TIME 发表 TEXT[/quote]" ahead of its own text.
    private static final String quoteRegex = "(?s)\\[quote\\](.*?)\\[/quote\\]";
    /**
     * The three part patterns run on the quote text, not on the whole body. The name and time
     * patterns lack (?s), so a name or time that holds a line break does not match there. Example:
     * for the quote ' 原帖由 Ann 于 T 发表 hi' they yield 'Ann', 'T' and 'hi'.
     */
    private static final String replyByNameRegex = " 原帖由 (.*?) 于 ";
    private static final String replyDateRegex = " 于 (.*?) 发表 ";
    /**
     * $ without MULTILINE matches only at the end of input (or just before a final line break). So
     * the lazy group still runs from the first ' 发表 ' to the end of the quote, and a quote lacking
     * ' 发表 ' gives an empty string.
     */
    private static final String replyDesRegex = "(?s) 发表 (.*?)$";

    /**
     * Returns group 1 of the first match only, or an empty string when str is null or nothing
     * matches, so calls can be nested without null checks. The pattern is compiled again on every
     * call.
     */
    private static String find(String regex, String str) {
        if (str == null) {
            return "";
        }
        Matcher matcher = Pattern.compile(regex).matcher(str);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * The quoted message's parts; empty when the body quotes nothing.
     */
    public List<ThreadDetailReplyAndPost> getReplySources() {
        // Only the first [quote]...[/quote] block counts, because find stops at the first match
        // and the lazy group ends at the nearest [/quote].
        String quote = find(quoteRegex, body);
        String des = find(replyDesRegex, quote);
        // A quote without the ' 发表 ' marker is parsed whole; with no quote, both strings are empty
        // and an empty string is parsed.
        return StrUtils.separateStrForMix(des.length() > 0 ? des : quote, new ArrayList<ThreadDetailReplyAndPost>());
    }

    public String getReplyCreator() {
        // With no quote the inner find yields an empty string, so the name pattern cannot match
        // and delHTMLTag receives an empty string rather than null.
        return StrUtils.delHTMLTag(find(replyByNameRegex, find(quoteRegex, body)));
    }

    /**
     * Same chain as getReplyCreator, but it takes the text between ' 于 ' and ' 发表 '.
     */
    public String getReplyTime() {
        return StrUtils.delHTMLTag(find(replyDateRegex, find(quoteRegex, body)));
    }

    /**
     * The message's own parts, the quote left out.
     */
    public List<ThreadDetailReplyAndPost> getPostSources() {
        // replaceAll drops every quote block, not only the first one that find would see, so
        // quoted text never reaches the post parts; a null body is passed on as null.
        String post = body == null ? null : body.replaceAll(quoteRegex, "");
        return StrUtils.separateStrForMix(post, new ArrayList<ThreadDetailReplyAndPost>());
    }

    public List<String> getPostImageUrlSources() {
        return picUrls(getPostSources());
    }

    /**
     * Keeps the input order and matches type 'pic' ignoring case, so 'PIC' counts and a null type
     * is skipped; each url is added as it is, null included.
     */
    private static List<String> picUrls(List<ThreadDetailReplyAndPost> parts) {
        List<String> urls = new ArrayList<>();
        for (ThreadDetailReplyAndPost part : parts) {
            if ("pic".equalsIgnoreCase(part.getType())) {
                urls.add(part.getUrl());
            }
        }
        return urls;
    }
}
